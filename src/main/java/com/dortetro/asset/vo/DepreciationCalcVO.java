/*
 * Holds the inputs of one depreciation calculation as a mutable, serializable bean. These are the
 * acquisition date and amount, effective years, percent, method, the disposal date and amount, and
 * the asset's id, name and type. Each field has a plain getter and setter with no checks, so unset
 * numbers read as 0 and unset dates and strings read as null. The string constants are fixed key
 * values, and none of them equals a field name of this bean.
 */
package com.dortetro.asset.vo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 折旧计算VO
 */
public class DepreciationCalcVO implements Serializable {
    /**
     * Fixed so serialized instances stay readable after changes that keep the field layout;
     * changing it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -9109125016327672191L;
    public static final String ASSET_ACQ_DATE = "assDt";
    public static final String EFFECTIVE_YEARS = "deprYears";
    public static final String METHOD = "deprMethod";
    public static final String PERCENT = "deprPercent";
    public static final String ASSET_COST = "assCost";
    public static final String ASSET_NAME = "assName";
    public static final String DISPOSAL_DATE = "deprDisDate";
    public static final String DISPOSAL_AMT = "deprDisAmt";

    private Timestamp acquireDate;
    private long assetId;
    private double acquireAmount;
    /**
     * A double, so fractional year counts such as 2.5 are accepted; nothing here rejects zero or
     * negative values.
     */
    private double effYears;
    private double percent;
    private Timestamp disposalDate;
    /**
     * Reads 0.0 when never set, which cannot be told apart from an explicit zero disposal amount.
     */
    private double disposalAmount;
    private String assetName;
    private String method;
    private String assetType;

    public long getAssetId() {
        return assetId;
    }

    public void setAssetId(long assetId) {
        this.assetId = assetId;
    }

    /**
     * Returns the stored Timestamp object itself, which is mutable, so a caller changing it
     * changes this bean too.
     */
    public Timestamp getAcquireDate() {
        return acquireDate;
    }

    public void setAcquireDate(Timestamp acquireDate) {
        this.acquireDate = acquireDate;
    }

    public double getAcquireAmount() {
        return acquireAmount;
    }

    public void setAcquireAmount(double acquireAmount) {
        this.acquireAmount = acquireAmount;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public double getEffYears() {
        return effYears;
    }

    public void setEffYears(double effYears) {
        this.effYears = effYears;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public Timestamp getDisposalDate() {
        return disposalDate;
    }

    public void setDisposalDate(Timestamp disposalDate) {
        this.disposalDate = disposalDate;
    }

    public double getDisposalAmount() {
        return disposalAmount;
    }

    public void setDisposalAmount(double disposalAmount) {
        this.disposalAmount = disposalAmount;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }
}
