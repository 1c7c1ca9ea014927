/*
 * Finds the detail screen's views by id under the content root once and keeps them in final
 * fields. BaseActivity builds it when the layout is activity_dd, and the screen casts its binding
 * field to this type. A view id absent from the layout leaves its field null.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennora.whousemywifi.wifidetector.R;

/** Views of layout/activity_dd. */
public class DdBinding {

    public final ToolbarBinding toolbarLayout;
    public final ViewGroup nativeAdContainer;
    /**
     * Whole rows, so a label can be hidden together with its value; the detail test expects
     * mac_row and ad_layout to be GONE.
     */
    public final View adLayout, macRow, vendorRow, legacyRow;
    public final TextView nameText, typeText, ipText, macText, vendorText, dns1Text, dns2Text, gatewayText;

    public DdBinding(View root) {
        toolbarLayout = new ToolbarBinding(root);
        nativeAdContainer = root.findViewById(R.id.native_ad_container);
        adLayout = root.findViewById(R.id.ad_layout);
        macRow = root.findViewById(R.id.mac_row);
        vendorRow = root.findViewById(R.id.vendor_row);
        legacyRow = root.findViewById(R.id.legacy_row);
        nameText = root.findViewById(R.id.name_text);
        typeText = root.findViewById(R.id.type_text);
        ipText = root.findViewById(R.id.ip_text);
        macText = root.findViewById(R.id.mac_text);
        vendorText = root.findViewById(R.id.vendor_text);
        dns1Text = root.findViewById(R.id.dns1_text);
        dns2Text = root.findViewById(R.id.dns2_text);
        gatewayText = root.findViewById(R.id.gateway_text);
    }
}
