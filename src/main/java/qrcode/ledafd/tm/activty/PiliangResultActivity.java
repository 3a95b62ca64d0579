/*
 * Shows the batch-generated code rows stored through LitePal and applies screen-wide edits to
 * them. initViews reads the "type" extra, loads the rows whose codetype is "3" or "4" into items,
 * and hands that list to BatchResultAdapter. Edits arrive two ways: EventBus color and logo
 * events, and result codes from PiliangMoreActivity under request code 100. Each edit writes one
 * column to every stored row with updateAll, then reloads items and pushes the new list to the
 * adapter. The export actions capture the whole RecyclerView as one bitmap and write it as a JPEG
 * or a PDF.
 */
package qrcode.ledafd.tm.activty;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.adapter.BatchResultAdapter;
import qrcode.ledafd.tm.entity.ColorSetModel;
import qrcode.ledafd.tm.entity.MediaModel;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;
import qrcode.ledafd.tm.util.BitmapExporter;
import qrcode.ledafd.tm.util.FileUtil;

public class PiliangResultActivity extends AdActivity {


    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private List<PiliangShengchengModel> items;
    private BatchResultAdapter resultAdapter;

    /**
     * Value of the "type" extra, or -1 when it is absent. 3 selects the codetype "3" rows, and any
     * other value selects the codetype "4" rows; it is also forwarded to PiliangMoreActivity.
     */
    private int type;
    /**
     * Becomes 1 after result 60 and 0 after result 61, and starts at 0. It is passed to
     * PiliangMoreActivity as the current hide-text state.
     */
    private int clearCodes = 0;
    /**
     * Written by saveBitmap and read right after it in onActivityResult, so a scan always follows
     * the save that set it. Null when that save failed.
     */
    private String savePath;
    /**
     * Holds the latest RecyclerView capture from result 8 or 7; each of those results replaces it.
     */
    private Bitmap qrbitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.piliang_result_activity;
    }

    @Override
    protected void initViews() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        type = getIntent().getIntExtra("type", -1);
        topbar.setTitle("生成结果");
        // The right button opens PiliangMoreActivity with request code 100. onActivityResult acts
        // only on that code and then switches on the result code the more screen returns.
        topbar.addRightImageButton(R.mipmap.more_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PiliangMoreActivity.class);

                intent.putExtra("type",type);
                intent.putExtra("clearCodes",clearCodes);
                startActivityForResult(intent, 100);
            }
        });
        // loadItems must run before the adapter is built, because the adapter receives items
        // directly; later reloads replace items and reach the adapter through setList.
        loadItems();
        resultAdapter = new BatchResultAdapter(items);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(resultAdapter);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into "erweima" under external storage. A failure
     * is logged and leaves this.savePath null.
     */
    public void saveBitmap(Bitmap bitmap) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile = new File(rootPath, "erweima");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        long timeFormat = System.currentTimeMillis();
        // The timestamp pattern only goes down to seconds, so the file name is "tiaoma" followed
        // by that stamp and ".jpg".
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String format = format1.format(new Date(timeFormat));

        String fileName = "tiaoma" + format + ".jpg";
        // savePath is set before the write so that both catch blocks can reset it; on success it
        // keeps this path.
        this.savePath=dirFile + "/" + fileName;
        File file = new File(dirFile, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Once the JPEG is flushed, a media scanner broadcast for the file's URI asks the
            // system to index the new image.
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
            sendBroadcast(intentBc);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.savePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            this.savePath = null;
        } finally {
            // The stream is closed in finally on both success and failure. A failure during close
            // is only logged and does not clear savePath.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Replaces items with a new query result, ordered by id descending and filtered by codetype:
     * "3" when type is 3, and "4" for any other value, including -1. Callers must then push the
     * new list to the adapter, because the adapter still holds the earlier list.
     */
    public void loadItems() {
        if (3 == type) {
            items = LitePal.order("id desc").where("codetype=?", "3").find(PiliangShengchengModel.class);
        } else {
            items = LitePal.order("id desc").where("codetype=?", "4").find(PiliangShengchengModel.class);
        }
    }

    /**
     * Runs on the main thread. An event of type 7 writes colorbefore to every row, and any other
     * type writes colorback. Rows of both codetypes are updated, not only the rows on screen. A
     * null event is ignored and causes no reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColor(ColorSetModel colorSetModel) {//颜色更新
        if (colorSetModel != null) {
            if (colorSetModel.getType() == 7) {
                {
                    Integer colorbefore = colorSetModel.getColorbefore();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("colorbefore", colorbefore);
                    LitePal.updateAll(PiliangShengchengModel.class, contentValues);

                }

            } else {
                Integer colorback = colorSetModel.getColorback();
                ContentValues contentValues = new ContentValues();
                contentValues.put("colorback", colorback);
                LitePal.updateAll(PiliangShengchengModel.class, contentValues);

            }
            loadItems();
            resultAdapter.setList(items);

        }
    }

    /**
     * Stores the event's path as logo on every row. Unlike getColor, the reload and setList here
     * also run when msg is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MediaModel msg) {//添加和更新logo
        if (msg != null) {
            String path = msg.getPath();
            Log.d("TAG", "path: " + path);

            ContentValues contentValues = new ContentValues();
            contentValues.put("logo", path);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
        }
        loadItems();
        resultAdapter.setList(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below requires request code 100. Any other pair of codes reaches only the
        // notifyDataSetChanged at the end.
        super.onActivityResult(requestCode, resultCode, data);

        //      清除logo
        if (resultCode == 1 && requestCode == 100) {
            ContentValues contentValues = new ContentValues();
            // Clearing writes an empty string into logo rather than null.
            contentValues.put("logo", "");
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
            loadItems();
            resultAdapter.setList(items);
        } else if (resultCode == 5 && requestCode == 100) {
            //          保存到本地相册
            Bitmap bitmap = BitmapExporter.captureRecyclerView(list);
            // The capture covers the RecyclerView. A false return from saveAsJpeg is the only
            // failure signal checked here.
            if (!BitmapExporter.saveAsJpeg(context,bitmap)) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 8 && requestCode == 100) {
            //            导出pdf
            qrbitmap = BitmapExporter.captureRecyclerView(list);
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(qrbitmap);
            // saveAsPdf receives a one-element list, and a null return counts as failure. Nothing
            // is shown on success.
            if (BitmapExporter.saveAsPdf(bitmaps) == null) {
                Toast.makeText(context, "PDF生成失败", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == 60 && requestCode == 100) {
            //            隐藏条形码文字
            clearCodes=1;
            // isshowtext is stored as 0 or 1. clearCodes is already updated, so the next launch of
            // the more screen receives the new state.
            ContentValues contentValues = new ContentValues();
            contentValues.put("isshowtext", 0);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
            loadItems();
            resultAdapter.setList(items);
        } else if (resultCode == 61 && requestCode == 100) {
            //                显示条形码文字
            clearCodes=0;
            ContentValues contentValues = new ContentValues();
            contentValues.put("isshowtext", 1);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
            loadItems();
            resultAdapter.setList(items);
        } else if (resultCode == 7 && requestCode == 100) {
            //       生成图片
            qrbitmap = BitmapExporter.captureRecyclerView(list);
            // saveBitmap reports failure only through savePath. On success the path also goes to
            // FileUtil.scanFile, in addition to the broadcast already sent inside saveBitmap.
            saveBitmap(qrbitmap);
            if (savePath == null) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                FileUtil.scanFile(context,savePath);
            }

        }
        // Runs after every result, including codes that changed nothing.
        resultAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rows live only as long as this screen. Every PiliangShengchengModel row of both code
        // types is deleted when it closes; a rotation keeps them.
        if (isFinishing()) {
            LitePal.deleteAll(PiliangShengchengModel.class);
        }

    }
}
