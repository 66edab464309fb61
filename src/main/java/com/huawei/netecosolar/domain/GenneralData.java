/*
 * Wraps one EnergyFlowBean and one PlantDetail in a Response subtype. The getters return the
 * stored references themselves, so changes made through them show up in this object, and either
 * reference is null until it is set.
 */
package com.huawei.netecosolar.domain;

public class GenneralData extends Response {

    private EnergyFlowBean energyFlowBean;
    private PlantDetail plantDetail;

    public EnergyFlowBean getEnergyFlowBean() {
        return energyFlowBean;
    }

    public void setEnergyFlowBean(EnergyFlowBean energyFlowBean) {
        this.energyFlowBean = energyFlowBean;
    }

    public PlantDetail getPlantDetail() {
        return plantDetail;
    }

    public void setPlantDetail(PlantDetail plantDetail) {
        this.plantDetail = plantDetail;
    }

}
