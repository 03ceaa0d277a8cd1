// Stand-in for libsocialbuttons' FabSocial: a plain FloatingActionButton; its icon and colour come from the layout (src, backgroundTint).
package in.championswimmer.libsocialbuttons;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabSocial extends FloatingActionButton {

    public FabSocial(Context context) {
        super(context);
    }

    public FabSocial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
