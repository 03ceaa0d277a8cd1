// Replaces SectionedRecyclerViewAdapter 2.x's SectionParameters: the layouts of a section's items, header and footer.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {
    final Integer itemResourceId;
    final Integer headerResourceId;
    final Integer footerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }

    /**
     * This stub's builder keeps only the item, header and footer layouts, whereas the library's
     * builder also takes layouts for the loading, failed and empty states.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Integer itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;

        public Builder itemResourceId(int id) {
            this.itemResourceId = id;
            return this;
        }

        public Builder headerResourceId(int id) {
            this.headerResourceId = id;
            return this;
        }

        public Builder footerResourceId(int id) {
            this.footerResourceId = id;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
