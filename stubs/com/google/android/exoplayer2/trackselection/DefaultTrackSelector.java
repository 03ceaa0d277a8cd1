// Stand-in for ExoPlayer 2's DefaultTrackSelector: keeps its parameters (which renderers are disabled).
package com.google.android.exoplayer2.trackselection;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class DefaultTrackSelector {

    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Only stores the parameters; ExoPlayer's selector also invalidates so that tracks are
     * selected again.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        SparseBooleanArray flags = parameters.rendererDisabledFlags.clone();
        if (disabled) {
            flags.put(rendererIndex, true);
        } else {
            flags.delete(rendererIndex);
        }
        parameters = new Parameters(flags);
    }

    /**
     * Carries only the disabled-renderer flags; ExoPlayer's Parameters hold many more selection
     * constraints.
     */
    public static final class Parameters implements Parcelable {

        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel in) {
                return new Parameters(in.readSparseBooleanArray());
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };

        private final SparseBooleanArray rendererDisabledFlags;

        private Parameters(SparseBooleanArray rendererDisabledFlags) {
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSparseBooleanArray(rendererDisabledFlags);
        }
    }

    public static final class ParametersBuilder {

        public ParametersBuilder() {
        }

        public Parameters build() {
            return new Parameters(new SparseBooleanArray());
        }
    }
}
