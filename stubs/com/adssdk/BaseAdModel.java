package com.adssdk;

/**
 * Stand-in for the ads SDK's list row model: a model id of 1 marks a native-ad row.
 */
public class BaseAdModel {

    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
