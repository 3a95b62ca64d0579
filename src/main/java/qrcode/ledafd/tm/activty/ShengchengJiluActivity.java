/*
 * Lists every stored ShengchengModel newest first by id, showing an empty-state image when there
 * are none, with a share action and a confirmed delete action for each row. records is the list
 * the adapter shows; a delete removes the database rows by image path, drops the same position
 * from records and redraws the whole list.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.adapter.GenerateHistoryAdapter;
import qrcode.ledafd.tm.util.FileUtil;
import qrcode.ledafd.tm.entity.ShengchengModel;

public class ShengchengJiluActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    private List<ShengchengModel> records;
    private GenerateHistoryAdapter adapter;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shengchengjilu;
    }

    @Override
    protected void initViews() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.setTitle("历史生成");
        records = LitePal.order("id desc").find(ShengchengModel.class);
        // Zero records shows the empty image; any records hide it.
        if (records.size() > 0) {
            iv_empty.setVisibility(View.GONE);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
        }
        adapter = new GenerateHistoryAdapter(records);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setDeleteListener(new GenerateHistoryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, ShengchengModel shengchengModel) {
                // The cancel action only dismisses; the second, negative-styled action performs
                // the delete.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                builder.setMessage("确定要删除吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The where clause matches on img, so all rows with this image path are
                        // deleted from the table, while only the entry at position leaves records.
                        LitePal.deleteAll(ShengchengModel.class, "img=?", adapter.getItem(position).getImg());
                        records.remove(position);
                        adapter.notifyDataSetChanged();
                        // A fresh query decides the empty state after the delete; the image is
                        // only made visible here, never hidden again.
                        List<ShengchengModel> lit = LitePal.order("id desc").find(ShengchengModel.class);
                        if (lit == null || lit.size() < 1) {
                            iv_empty.setVisibility(View.VISIBLE);
                        }
                        // The success toast and the dismiss follow the delete whatever the
                        // re-query found.
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        adapter.setShareListener(new GenerateHistoryAdapter.OnShareListener() {
            @Override
            public void onShare(int position, ShengchengModel shengchengModel) {
                // The row's image path is passed to FileUtil for sharing.
                FileUtil.shareImage(context, shengchengModel.getImg());
            }
        });
    }
}
