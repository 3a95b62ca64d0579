/*
 * Picks one picture, sends its path to BaiduOcr, and on a non-empty result opens
 * DistinguishActivity with the text. It also stores the text with a timestamp as a DataModel row
 * and reloads the list newest first. The picker button, item taps and item long-presses all call
 * showAd, and onAdClosed chooses the action from shared fields. A non-null view launches the
 * picker; otherwise a selected dataModel is either offered for deletion (mode 2) or opened (mode
 * 3).
 */
package qrcode.ledafd.tm.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.activty.DistinguishActivity;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.adapter.MainAdapter;
import qrcode.ledafd.tm.ocr.BaiduOcr;
import qrcode.ledafd.tm.ocr.OcrCallback;
import qrcode.ledafd.tm.entity.DataModel;
import qrcode.ledafd.tm.entity.MediaModel;
import qrcode.ledafd.tm.entity.PickerMediaContract;
import qrcode.ledafd.tm.entity.PickerMediaParameter;
import qrcode.ledafd.tm.entity.PickerMediaResutl;

/**
 * Screen for recognising text in a picked picture. Each result is opened in DistinguishActivity
 * and stored as a record, and records are listed newest first. mode selects the action
 * onAdClosed performs.
 */
public class Main3Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private MainAdapter adapter;
    // 待处理的动作，1:识别图片，2:删除记录，3:查看记录，-1为无动作
    private int mode = -1;
    /**
     * Registered in initViews, which has to happen before the fragment is started for the launcher
     * to be usable.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    /**
     * The row chosen by the last item tap or long-press. It is cleared after viewing, or after a
     * confirmed delete.
     */
    private DataModel dataModel;
    private View view;

    /**
     * Shows a loading indicator, then starts OCR only while mode is 1, the value set by the picker
     * button.
     */
    private void recognizeText(String imagePath) {
        showLoading("正在识别");
        OcrCallback callback = new OcrCallback() {
            @Override
            public void onError(String err) {
                hideLoading();
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // A null or empty result only shows a toast, and nothing is stored.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(context, "未识别到内容！", Toast.LENGTH_SHORT).show();
                } else {
                    DistinguishActivity.Companion.launch(context, result);
                    // Hours and minutes are separated by a hyphen, not a colon.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm");
                    String time = simpleDateFormat.format(System.currentTimeMillis());
                    // A local model shadows the field, so the row selected in the list is not
                    // affected.
                    DataModel dataModel = new DataModel();
                    dataModel.setContent(result);
                    dataModel.setTime(time);
                    dataModel.save();
                    refreshList();
                }
            }
        };
        if (mode == 1) {
            BaiduOcr.recognizeText(this, imagePath, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topbar.setTitle("文字识别");
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPicked(result));
        adapter = new MainAdapter();
        refreshList();
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                dataModel = Main3Fragment.this.adapter.getItem(position);
                mode = 2;
                showAd();
                return true;
            }
        });
        adapter.setOnItemClickListener((adapter, itemView, position) -> onItemClick(adapter, itemView, position));
    }

    private void refreshList() {
        // Newest first, shown in a vertical list.
        List<DataModel> modelList = LitePal.order("id desc").find(DataModel.class);
        adapter.setList(modelList);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    @OnClick
    public void onClick(View view) {
        // A non-null view tells onAdClosed to open the picture picker.
        this.view = view;
        mode = 1;
        showAd();
    }

    private void onPicked(PickerMediaResutl result) {
        // Only request code 0 is handled, the same code onAdClosed uses when launching the picker,
        // and only the first picked item's path is used.
        if (result.isPicked() && (result.getRequestCode() == 0)) {
            List<MediaModel> mediaModels;
            mediaModels = result.getResultData();
            recognizeText(mediaModels.get(0).getPath());
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dataModel = this.adapter.getItem(position);
        mode = 3;
        showAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The picker takes priority over a pending record action. view is reset
                // afterwards, so later closings fall through to the dataModel branch.
                if (view != null) {
                    pickerLauncher.launch(new PickerMediaParameter().picture().requestCode(0));
                } else if (dataModel != null) {
                    // Cancelling the dialog leaves dataModel set; only confirming clears it.
                    if (mode == 2) {
                        confirmDelete();
                    } else if (mode == 3) {
                        DistinguishActivity.Companion.launch(context, dataModel.getContent());
                        dataModel = null;
                    }
                }
                view = null;
            }
        });
    }

    private void confirmDelete() {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("标题")
                .setMessage("确定要删除吗？")
                .addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // Deletes the row by id, removes it from the adapter, then reloads the
                        // whole list from the database.
                        LitePal.delete(DataModel.class, dataModel.getId());
                        adapter.remove(dataModel);
                        refreshList();
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dataModel = null;
                    }
                })
                .show();
    }

}
