package binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zennora.whousemywifi.wifidetector.R;

/** Views of layout/toolbar, included by every screen. */
public class ToolbarBinding {

    public final Toolbar toolbar;

    /**
     * The toolbar must be under root, or toolbar is null.
     */
    public ToolbarBinding(View root) {
        toolbar = root.findViewById(R.id.toolbar);
    }
}
