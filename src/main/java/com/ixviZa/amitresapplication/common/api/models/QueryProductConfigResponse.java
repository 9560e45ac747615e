/*
 * Returns the per-base-model configuration of a product as a list of baseModelConfig entries.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * Product configuration response
 */
public class QueryProductConfigResponse extends AbstractResponse {
    /** Configurations of the base models of the product */
    private List<baseModelConfig> baseModelConfig;

    /**
     * To find a device's entry, match its baseModel against each entry's baseModel; the list
     * itself is returned and is null until set.
     */
    public List<baseModelConfig> getBaseModelConfig() {
        return baseModelConfig;
    }

    public void setBaseModelConfig(List<baseModelConfig> baseModelConfig) {
        this.baseModelConfig = baseModelConfig;
    }
}
