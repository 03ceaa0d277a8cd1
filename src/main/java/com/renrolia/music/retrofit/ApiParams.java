/*
 * Collects request parameters as strings through a builder that skips null or empty values unless
 * told to keep them, then exposes them as a map.
 */
package com.renrolia.music.retrofit;

import java.util.HashMap;

public final class ApiParams {
    private HashMap<String, String> map = new HashMap<>();

    private ApiParams(Builder builder) {
        // The built object shares the builder's map instead of copying it, so later adds on the
        // builder still show in getMap().
        this.map = builder.map;
    }

    public HashMap<String, String> getMap() {
        return this.map;
    }

    public static class Builder {
        private HashMap<String, String> map = new HashMap<>();

        /**
         * Values become strings via String.valueOf: add("page", 2) stores "2", while an empty
         * string or null leaves the map unchanged.
         */
        public ApiParams.Builder add(String key, Object value) {
            if (value == null || String.valueOf(value).isEmpty()) {
                return this;
            }

            map.put(key, String.valueOf(value));
            return this;
        }

        /**
         * With includeEmpty true, "" is stored as is and a null value is stored as the text
         * "null".
         */
        public ApiParams.Builder add(String key, Object value, boolean includeEmpty) {
            if (!includeEmpty && (value == null || String.valueOf(value).isEmpty())) {
                return this;
            }

            map.put(key, String.valueOf(value));
            return this;
        }

        public ApiParams build() {
            return new ApiParams(this);
        }
    }
}
