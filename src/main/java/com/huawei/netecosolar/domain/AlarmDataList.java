/*
 * One row of the current or historical alarm list: the AlarmPublicSection fields plus the node and
 * device serial numbers.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;

/**
 * 当前告警列表和历史告警列表
 */
public class AlarmDataList extends AlarmPublicSection implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /* 告警节点序列号*/
    private int childNodeSN;

    /* 告警设备序列号*/
    private String equipmentSN;

    public int getChildNodeSN() {
        return childNodeSN;
    }

    public void setChildNodeSN(int childNodeSN) {
        this.childNodeSN = childNodeSN;
    }

    public String getEquipmentSN() {
        return equipmentSN;
    }

    public void setEquipmentSN(String equipmentSN) {
        this.equipmentSN = equipmentSN;
    }

}
