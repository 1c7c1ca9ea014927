/*
 * Finds the scan screen's count, progress and list views by id under the content root;
 * BaseActivity builds it when the layout is activity_ds.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennora.whousemywifi.wifidetector.R;

/** Views of layout/activity_ds. */
public class ScanBinding {

    public final ToolbarBinding toolbarLayout;
    public final TextView countText;
    public final View progressLayout;
    public final RecyclerView deviceList;

    public ScanBinding(View root) {
        toolbarLayout = new ToolbarBinding(root);
        countText = root.findViewById(R.id.count_text);
        // The tests treat this view turning GONE as the end of a scan.
        progressLayout = root.findViewById(R.id.progress_layout);
        deviceList = root.findViewById(R.id.device_list);
    }
}
