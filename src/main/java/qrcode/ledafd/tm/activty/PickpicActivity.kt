/*
 * Shows the device's images in a three-column grid, lets the user choose one and returns it.
 * initViews builds the adapter, registers this activity as its selection listener and requests the
 * storage permission group; loadMedia fills the grid only after every permission is granted.
 * onSelected tracks the current choice and shows the confirm button only while a choice exists.
 * After a refusal the user can open the app settings, and the awaitingSettings flag makes onResume
 * retry loading once on return. Confirming returns the path through setResult and posts the model
 * on EventBus.
 */
package qrcode.ledafd.tm.activty

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

import qrcode.ledafd.tm.R
import qrcode.ledafd.tm.adapter.PicAdapter
import qrcode.ledafd.tm.base.BaseActivity
import qrcode.ledafd.tm.entity.MediaModel
import qrcode.ledafd.tm.util.MediaLoader

class PickpicActivity : BaseActivity(), PicAdapter.OnItemSelectListener, Serializable {

    private lateinit var adapter: PicAdapter
    private var selectedMedia: MediaModel? = null
    /**
     * Set when the settings page is launched and cleared in the next onResume, so the retry
     * happens once per trip to settings.
     */
    private var awaitingSettings = false

    override fun getLayoutId(): Int = R.layout.activity_picker_video

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("所有图片")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = PicAdapter(arrayListOf())
        adapter!!.setListener(this)

        val recycler = findViewById<RecyclerView>(R.id.recycler_picker_video)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        findViewById<QMUIAlphaImageButton>(R.id.ib_picker_video).setOnClickListener {
            finishWithSelection()
        }

        requestPermissions()
    }

    private fun requestPermissions() {
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(*Permission.Group.STORAGE)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                // A partial grant counts as a refusal and shows the same message as onDenied.
                if (allGranted) loadMedia() else showPermissionDenied()
            }

            override fun onDenied(permissions: MutableList<String>, quickDenied: Boolean) {
                showPermissionDenied()
            }
        })
    }

    /**
     * A null model clears the choice and hides the confirm button again.
     */
    override fun onSelected(model: MediaModel?) {
        selectedMedia = model
        findViewById<QMUIAlphaImageButton>(R.id.ib_picker_video)
            .visibility = if (selectedMedia != null) View.VISIBLE else View.GONE
    }

    private fun loadMedia() {
        MediaLoader.loadImages(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                // Hides the loading or permission view first; iv_empty is shown instead of the
                // grid only when MediaLoader returned no images.
                findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                adapter.setList(list)
                findViewById<ImageView>(R.id.iv_empty)
                    .visibility = if (adapter.getItemCount() > 0) View.GONE else View.VISIBLE
            }
        })
    }

    private fun showPermissionDenied() {
        findViewById<QMUIEmptyView>(R.id.empty_view).show(
            false,
            "未授予权限，无法访问媒体库！",
            null,
            "打开权限",
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = Intent()
                    // The data URI built from this app's package name targets this app's own
                    // details page in system settings.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                    // The flag is set after the settings page starts, so the onResume that follows
                    // the return sees it.
                    awaitingSettings = true
                }
            }
        )
    }

    /** 把选中的 media 经 setResult + Intent 和 EventBus 两条通道返回 */
    private fun finishWithSelection() {
        selectedMedia?.path
        val intent = getIntent()
        // The path is stored on the activity's own launch intent, which then becomes the result
        // data, so the caller reads it from "model".
        intent.putExtra("model", selectedMedia?.path)
        setResult(RESULT_OK, getIntent())
        // EventBus subscribers receive the whole MediaModel, while setResult carries only its
        // path.
        EventBus.getDefault().post(selectedMedia)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (awaitingSettings) {
            awaitingSettings = false
            // Loading resumes only when READ_EXTERNAL_STORAGE is granted; otherwise the permission
            // message stays on screen.
            if (XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                findViewById<QMUIEmptyView>(R.id.empty_view).setLoadingShowing(true)
                loadMedia()
            }
        }
    }
}
