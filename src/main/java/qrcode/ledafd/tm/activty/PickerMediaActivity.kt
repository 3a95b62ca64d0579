/*
 * Lets the user pick images, videos or audio from device storage in a four-column grid and returns
 * the chosen items to the caller. The launching intent may carry a PickerMediaParameter (type,
 * min, max) under "PickerMediaOptions" and already-selected items under "PickerMedia". initViews
 * sets the lateinit adapter, parameter and title that every other method reads, so it has to run
 * before any of them. Once storage access is granted, loadMedia picks a MediaLoader call by type,
 * and its callback fills the adapter and toggles the empty view. Confirming checks the selection
 * against min and returns it with result code 1000.
 */
package qrcode.ledafd.tm.activty

import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import qrcode.ledafd.tm.R
import qrcode.ledafd.tm.ad.AdActivity
import qrcode.ledafd.tm.adapter.MediaPickerAdapter
import qrcode.ledafd.tm.entity.MediaModel
import qrcode.ledafd.tm.entity.PickerMediaParameter
import qrcode.ledafd.tm.util.MediaLoader

class PickerMediaActivity : AdActivity() {

    private lateinit var adapter: MediaPickerAdapter
    private lateinit var pickerMediaParameter: PickerMediaParameter
    private lateinit var title: String

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("确定", R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            confirmSelection()
        }

        // A missing extra falls back to a default PickerMediaParameter, so later code never deals
        // with a null parameter.
        pickerMediaParameter = intent.getParcelableExtra<PickerMediaParameter>("PickerMediaOptions")
            ?: PickerMediaParameter()
        // 1 = images, 2 = videos, anything else = audio
        title = when (pickerMediaParameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        topBar.setTitle("选择$title")

        val selectedItems: ArrayList<MediaModel>? =
            intent.getParcelableArrayListExtra("PickerMedia")
        // Preselected items reach the adapter only when the list has entries; a null or empty list
        // uses the two-argument constructor.
        adapter = if (selectedItems.isNullOrEmpty()) {
            MediaPickerAdapter(arrayListOf(), pickerMediaParameter.max)
        } else {
            MediaPickerAdapter(arrayListOf(), pickerMediaParameter.max, selectedItems)
        }
        // The adapter calls this when it reports the max as reached; for example, with max 9 for
        // images the tip shows 9 with the image unit and the title.
        adapter.setListener(object : MediaPickerAdapter.OnMaxReachedListener {
            override fun onMaxReached() {
                // Images are counted with "张" and every other type with "个"; confirmSelection uses
                // the same rule.
                val unit = if (pickerMediaParameter.type == 1) "张" else "个"
                showTip(
                    topBar,
                    "最多${pickerMediaParameter.max}$unit$title"
                )
            }
        })

        val recycler = findViewById<RecyclerView>(R.id.recycler_picker_media)
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.adapter = adapter
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Only MANAGE_EXTERNAL_STORAGE is requested, and a partial grant is handled the same way
        // as a denial.
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                if (allGranted) loadMedia() else showPermissionRationale()
            }

            override fun onDenied(permissions: MutableList<String>?, quickDenied: Boolean) {
                showPermissionRationale()
            }
        })

        showBannerAd(findViewById<FrameLayout>(R.id.adContainer))
    }

    /**
     * This retries after the permission prompt: if the permission is now granted, the empty view
     * switches to a loading state and media is loaded again.
     */
    override fun onRestartCheck() {
        super.onRestartCheck()
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(R.id.emptyView).show(true, "正在加载...", null, null, null)
            loadMedia()
        }
    }

    /**
     * Uses the same type mapping as the title, so the list always matches the heading.
     */
    private fun loadMedia() {
        when (pickerMediaParameter.type) {
            1 -> loadImages()
            2 -> loadVideos()
            else -> loadAudios()
        }
    }

    /**
     * All three loaders differ only in the MediaLoader call; each replaces the adapter's list and
     * then refreshes the empty view.
     */
    private fun loadAudios() {
        MediaLoader.loadAudios(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    private fun loadImages() {
        MediaLoader.loadImages(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    /**
     * The grid is made visible only when items exist; when the list is empty, the empty view shows
     * a "none" message built from the title.
     */
    private fun updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            findViewById<QMUIEmptyView>(R.id.emptyView).hide()
            findViewById<RecyclerView>(R.id.recycler_picker_media).setVisibility(View.VISIBLE)
        } else {
            findViewById<QMUIEmptyView>(R.id.emptyView).show(false, "暂无$title", null, null, null)
        }
    }

    /**
     * The empty check runs before the min check; for example, with min 2 and one item selected,
     * the min tip is shown and the screen stays open.
     */
    private fun confirmSelection() {
        if (adapter.selectedItems.isEmpty()) {
            showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请选择$title")
            return
        }
        val selectedCount = adapter.selectedItems.size
        if (selectedCount < pickerMediaParameter.min) {
            val unit = if (pickerMediaParameter.type == 1) "张" else "个"
            showTip(
                findViewById<QMUITopBarLayout>(R.id.topBar),
                "最少${pickerMediaParameter.min}$unit$title"
            )
            return
        }
        val intent = Intent()
        // The selected list goes back under the same key that carried the input parameter, so
        // callers read the result with "PickerMediaOptions".
        intent.putExtra("PickerMediaOptions", adapter.selectedItems)
        // The result code is 1000, not RESULT_OK, so the caller has to compare against 1000.
        setResult(1000, intent)
        finish()
    }

    private fun showPermissionRationale() {
        findViewById<QMUIEmptyView>(R.id.emptyView).show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Opens the XXPermissions permission page for this app; any reload after
                    // returning goes through onRestartCheck.
                    XXPermissions.startPermissionActivity(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            }
        )
    }
}
