/*
 * Shows the saved batch-scan files (Tab2FileModel rows, newest id first) in a list, and lets the
 * user create, rename, delete and open them. The adapter's data is reloaded from LitePal after
 * each change, and updateEmptyView is called after create and delete to toggle the empty image.
 * Creating a file starts from the start button, which calls showAd, and continues in onAdClosed
 * with a name dialog that checks the new name against every stored filename before saving. Renames
 * and deletes apply to both Tab2FileModel.filename and PiLiangModel.name, so a file and its
 * scanned records stay linked by that string.
 */
package qrcode.ledafd.tm.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.activty.Tab2PLActivity;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.adapter.Tab2FileAdapter;
import qrcode.ledafd.tm.entity.PiLiangModel;
import qrcode.ledafd.tm.entity.Tab2FileModel;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private Tab2FileAdapter adapter;
    /**
     * Last list loaded from the database; it is reassigned in initViews, after create and after
     * rename, and handed to the adapter as its data.
     */
    private List<Tab2FileModel> fileList;

    /**
     * Hides iv_empty when the adapter holds at least one row, and shows it otherwise.
     */
    private void updateEmptyView() {
        if (adapter != null && adapter.getItemCount() > 0) {
            iv_empty.setVisibility(View.GONE);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void initEmptyState() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }


    @Override
    protected void initViews() {
        topbar.setTitle("批量扫描");
        // Sorting by id descending puts later-saved rows first; the delete handler reloads with
        // the same order, so adapter positions line up with the reloaded list.
        fileList = LitePal.order("id desc").find(Tab2FileModel.class);
        adapter = new Tab2FileAdapter(fileList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        initEmptyState();

        updateEmptyView(); // 有数据时隐藏空视图

        // Delete asks for confirmation first; nothing is removed until the 删除 action runs.
        adapter.setClearListener(new Tab2FileAdapter.OnClearListener() {
            @Override
            public void onClear(int position) {

                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setMessage("确定要删除吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                // The 0 means no icon, and the negative property styles 删除 as the destructive
                // choice; its handler does the deletion.
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // 获取数据库中的所有项目
                        List<Tab2FileModel> allItems = LitePal.order("id desc").find(Tab2FileModel.class);
                        // 从本地列表中删除项目
                        allItems.remove(position);

                        // 从数据库中删除 Item中的数据
                        String filename = adapter.getItem(position).getFilename();
                        // The filename is read from the adapter before setList replaces its data.
                        // The reloaded list had the same row removed by position, which relies on
                        // both lists sharing the id-desc order. Every Tab2FileModel row with that
                        // name is deleted.
                        LitePal.deleteAll(Tab2FileModel.class, "filename=?", filename);

                        // Scanned entries for the file are stored in PiLiangModel with name equal
                        // to the filename, so they are removed too; a file with no entries deletes
                        // zero rows here.
                        LitePal.deleteAll(PiLiangModel.class, "name=?", filename);

                        // 更新适配器中的数据源
                        adapter.setList(allItems);

                        // 列表有数据时隐藏空白视图
                        updateEmptyView();

                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();


                    }
                }).show();


            }
        });

        // Rename opens a text dialog for the row at this position and rewrites the old name in
        // both tables.
        adapter.setRenameListener(new Tab2FileAdapter.OnRenameListener() {
            @Override
            public void onRename(int position) {
                QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(getActivity());
                dialogBuilder.setTitle("重命名");
                dialogBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
                dialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = dialogBuilder.getEditText().getText();
                        // An empty entry shows a toast and leaves the dialog open; only a
                        // non-empty name goes on to the duplicate check.
                        if (text != null && text.length() > 0) {
                            // The new name is compared with every saved filename, including the
                            // file being renamed, so entering its current name is rejected as a
                            // duplicate and the dialog stays open.
                            List<Tab2FileModel> fileModels = LitePal.findAll(Tab2FileModel.class);
                            if (fileModels == null || fileModels.size() > 0) {
                                for (int i = 0; i < fileModels.size(); i++) {
                                    String filename = fileModels.get(i).getFilename();
                                    if (text.toString().equals(filename)) {
                                        showTip(topbar, "名字重复，请重新输入!");
                                        return;
                                    }

                                }
                            }


                            // The old filename must be read before the updates, because it is the
                            // key both tables are matched on.
                            String filename = adapter.getItem(position).getFilename();

                            // PiLiangModel stores the file under the column name while
                            // Tab2FileModel uses filename, hence two separate ContentValues.
                            ContentValues contentValuesName = new ContentValues();
                            contentValuesName.put("name", text.toString());


                            ContentValues contentValuesFileName = new ContentValues();
                            contentValuesFileName.put("filename", text.toString());


                            LitePal.updateAll(PiLiangModel.class, contentValuesName, "name = ?", filename);

                            LitePal.updateAll(Tab2FileModel.class, contentValuesFileName, "filename=?", filename);

                            // Reloading makes the adapter show the new name; the row keeps its id,
                            // so its place in the id-desc order does not change.
                            fileList = LitePal.order("id desc").find(Tab2FileModel.class);
                            adapter.setList(fileList);

                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogBuilder.show();
            }
        });

        // Opening a file passes its name as oldname and the current row count as count to
        // Tab2PLActivity.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Tab2Frament.this.adapter is needed because the callback's own adapter parameter
                // shadows the field.
                String filename = Tab2Frament.this.adapter.getItem(position).getFilename();
                Log.d("TAG", "onItemClick: " + filename);
                int itemCount = Tab2Frament.this.adapter.getItemCount();
                Intent intent = new Intent(getContext(), Tab2PLActivity.class);
                intent.putExtra("count", itemCount);
                intent.putExtra("oldname", filename);
                // 跳转到一个新的 Activity
                startActivity(intent);
            }
        });


    }


    /**
     * Only the start button is wired to this method; it shows an ad instead of the dialog, and
     * creation continues in onAdClosed.
     */
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            showAd();
        }
    }


    /**
     * Runs the new-file dialog after the ad. The name must be non-empty and differ from every
     * stored filename; for example, with files a and b saved, entering b shows the duplicate tip
     * and keeps the dialog open.
     */
    @Override
    protected void onAdClosed() {
        QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        dialogBuilder.setTitle("创建新文件");
        dialogBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }


        });

        dialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = dialogBuilder.getEditText().getText();
                if (text != null && text.length() > 0) {
                    List<Tab2FileModel> fileModels = LitePal.findAll(Tab2FileModel.class);
                    if (fileModels == null || fileModels.size() > 0) {
                        for (int i = 0; i < fileModels.size(); i++) {
                            String filename = fileModels.get(i).getFilename();
                            if (text.toString().equals(filename)) {
                                showTip(topbar, "名字重复，请重新输入!");
                                return;
                            }
                        }
                    }

                    Toast.makeText(getActivity(), "创建了文件: " + text, Toast.LENGTH_SHORT).show();
                    Tab2FileModel demo = new Tab2FileModel();
                    demo.setFilename(text.toString());
                    // save inserts a new row, so the reload below includes it.
                    demo.save();


                    fileList = LitePal.order("id desc").find(Tab2FileModel.class);
                    adapter.setList(fileList);

                    // The count is taken after the reload, so it includes the new file; for
                    // example, two existing files give a count of 3.
                    int itemCount = adapter.getItemCount();
                    Intent intent = new Intent(getContext(), Tab2PLActivity.class);
                    intent.putExtra("name", text.toString());
                    intent.putExtra("count", itemCount);
                    // 跳转到一个新的 Activity
                    startActivity(new Intent(intent));


                    // By this point the list holds at least the new row, so the empty image is
                    // hidden.
                    updateEmptyView(); // 有数据时隐藏空视图

                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "请输入文件名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogBuilder.show();
    }


}
