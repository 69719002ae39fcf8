/*
 * Clips a TextureView's content to a rounded rectangle through an outline provider that reads the
 * radius field each time the outline is computed. Setting the radius alone changes nothing on
 * screen, so refreshOutline must follow to make the system ask for the outline again.
 */
package cn.bm.shareelbmcx.ui.face;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundTextureView extends TextureView {

    private static final String TAG = "CustomTextureView";

    private int radius = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // This uses the measured size, so the outline only matches the view once it has
                // been measured.
                outline.setRoundRect(new Rect(0,0,view.getMeasuredWidth(),view.getMeasuredHeight()),radius);
            }
        });
        setClipToOutline(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void refreshOutline(){
        invalidateOutline();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
