/*
 * Holds one plant row of a list: name, status, image, daily power with its unit, identity,
 * creation time and a free-form string map. Accessors pass values through unchanged, so flags and
 * numbers stay strings that the caller must interpret.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * POJO-电站列表：用于封装电站信息返回<br>
 * 
 */
public class PlantList extends Response implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String plantName;
	
	private String status;
	
	private String imageUrl;
	
	private String dayPower;
	
	private String unit;
	
	private String plantSN;
	
	private String createTime;
	
	/**
	 * isExistsEDI and isNew are Strings here but Boolean in PlantDetail, so they must be compared
	 * as text rather than unboxed.
	 */
	private String isExistsEDI;
	
	private String isNew;
	
	private Map<String, String> map;

	private String performanceRatio;

    /**
     * Returns the stored map itself, not a copy, so edits made through it change this object.
     */
    public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The accessors spell the property Daypower while the field is dayPower, so bean-style mappers
	 * and field-based Gson see different names.
	 */
	public String getDaypower() {
		return dayPower;
	}

	public void setDaypower(String dayPower) {
		this.dayPower = dayPower;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPlantSN() {
		return plantSN;
	}

	public void setPlantSN(String plantSN) {
		this.plantSN = plantSN;
	}

	public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getIsExistsEDI()
    {
        return isExistsEDI;
    }

    public void setIsExistsEDI(String isExistsEDI)
    {
        this.isExistsEDI = isExistsEDI;
    }

    public String getIsNew()
    {
        return isNew;
    }

    public void setIsNew(String isNew)
    {
        this.isNew = isNew;
    }
    public String getPerformanceRatio() {
		return performanceRatio;
	}

	public void setPerformanceRatio(String performanceRatio) {
		this.performanceRatio = performanceRatio;
	}
	

}
