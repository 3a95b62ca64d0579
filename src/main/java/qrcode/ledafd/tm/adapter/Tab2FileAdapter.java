/*
 * Lists files by name in tab2_item, each row with a rename button and a clear button. Each button
 * passes only the row position, captured at bind time, to its listener. What that index refers to
 * depends on the caller's list.
 */
package qrcode.ledafd.tm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.Tab2FileModel;

public class Tab2FileAdapter extends BaseQuickAdapter<Tab2FileModel, BaseViewHolder> {
    private OnRenameListener renameListener;
    private OnClearListener clearListener;

    public Tab2FileAdapter(List<Tab2FileModel> data) {
        super(R.layout.tab2_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tab2FileModel item) {
        helper.setText(R.id.name, item.getFilename());
        // Looked up from the item at bind time and shared by both click handlers below.
        int pos = getItemPosition(item);
        helper.getView(R.id.reName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameListener != null) {
                    // Nothing happens until setRenameListener has supplied a listener.
                    renameListener.onRename(pos);
                }
            }
        });
        helper.getView(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearListener != null) {
                    // Like rename, this tap is ignored while no clear listener is set.
                    clearListener.onClear(pos);
                }
            }
        });
    }

    /**
     * The setters return void, unlike the chaining setters in the selection adapters.
     */
    public void setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
    }

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface OnClearListener {
        void onClear(int pos);
    }

    public interface OnRenameListener {
        void onRename(int pos);
    }
}
