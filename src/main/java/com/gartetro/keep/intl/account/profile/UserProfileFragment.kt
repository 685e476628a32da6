/*
 * Shows the user's avatar, first and last name, gender, birthday and height, lets the user edit
 * them through one presenter per view, and saves them from the title bar's save button. initViews
 * sets up the save button and progress dialog and creates the presenters. onLazyLoad then binds
 * each presenter to an item from ProfileItemFactory, so the presenters must exist before bindData
 * runs. A save runs trySave, then an optional gender confirmation, then validation, then an avatar
 * upload if a new picture was picked, and finally saveProfile, which sends the assembled profile
 * to UserProfileManager and closes the activity on success.
 */
package com.gartetro.keep.intl.account.profile

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.activity.BaseTitleActivity
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.DataCallback
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.intl.account.R
import com.gartetro.keep.setting.mvp.presenter.AvatarInfoPresenter
import com.gartetro.keep.setting.mvp.presenter.BirthdayPresenter
import com.gartetro.keep.setting.mvp.presenter.GenderPresenter
import com.gartetro.keep.setting.mvp.presenter.HeightPresenter
import com.gartetro.keep.setting.mvp.presenter.NicknamePresenter
import com.gartetro.keep.setting.profile.ProfileItemFactory
import com.gartetro.keep.user.AvatarUploadManager
import com.gartetro.keep.utils.ActivityLauncher
import kotlinx.android.synthetic.main.fragment_user_profile.*

class UserProfileFragment : BaseFragment() {

    // Each presenter is null until initPresenters runs, and every later use force-unwraps it, so
    // no save or bind may happen before initViews.
    private var avatarPresenter: AvatarInfoPresenter? = null
    // First and last name use the same presenter type on two different views.
    private var firstNamePresenter: NicknamePresenter? = null
    private var lastNamePresenter: NicknamePresenter? = null
    private var genderPresenter: GenderPresenter? = null
    private var birthdayPresenter: BirthdayPresenter? = null
    private var heightPresenter: HeightPresenter? = null
    // Created once and reused for every save attempt. It is shown just before the upload or save
    // starts and hidden on upload failure, on update success and in the update's onComplete.
    private var saveProgressDialog: ProgressDialog? = null

    // The hosting UserProfileActivity's title bar.
    private val titleBar get() = (activity as BaseTitleActivity).titleBar

    // Set only by the confirm button of the gender dialog. Once true, later trySave calls skip the
    // gender prompt, and nothing in this class resets it.
    private var genderChangeConfirmed: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile
    }

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        initTitleBar()
        initPresenters()
    }

    // Binding waits for the lazy-load callback rather than initViews, and it relies on the
    // presenters that initViews has already created.
    override fun onLazyLoad() {
        bindData()
    }

    private fun initTitleBar() {
        saveProgressDialog = ProgressDialog(context)
        saveProgressDialog!!.setMessage(getString(R.string.intl_saving))
        // The save button is the host title bar's right-hand text, made visible here and wired to
        // trySave.
        titleBar!!.rightText.setText(R.string.intl_save)
        titleBar!!.rightText.visibility = View.VISIBLE
        titleBar!!.rightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                trySave()
            }
        })
        // In this variant only the row is hidden. The gender presenter is still created and bound,
        // so isGenderChanged still compares its value.
        if (AppVariant.isWomenApp) {
            gender_view.visibility = View.GONE
        }
    }

    private fun initPresenters() {
        avatarPresenter = AvatarInfoPresenter(avatar_view)
        firstNamePresenter = NicknamePresenter(first_name_view)
        lastNamePresenter = NicknamePresenter(last_name_view)
        genderPresenter = GenderPresenter(gender_view)
        birthdayPresenter = BirthdayPresenter(birthday_view)
        heightPresenter = HeightPresenter(height_view)
    }

    private fun bindData() {
        avatarPresenter!!.bind(ProfileItemFactory.createAvatarItem())
        firstNamePresenter!!.bind(ProfileItemFactory.createFirstNameItem())
        lastNamePresenter!!.bind(ProfileItemFactory.createLastNameItem())
        genderPresenter!!.bind(ProfileItemFactory.createGenderItem())
        birthdayPresenter!!.bind(ProfileItemFactory.createBirthdayItem())
        heightPresenter!!.bind(ProfileItemFactory.createHeightItem())
    }

    // The checks run in a fixed order. For example, if the gender was changed and not yet
    // confirmed, only the dialog appears. Its confirm button sets the flag and calls back into
    // this method, which then goes on to the name and field checks.
    private fun trySave() {
        if (isGenderChanged() && !genderChangeConfirmed) {
            showGenderChangeDialog()
            return
        }
        //两个名字都无效时提示
        if (!firstNamePresenter!!.isValid && !lastNamePresenter!!.isValid) {
            ToastUtils.show(R.string.intl_should_be_characters)
            return
        }
        // Avatar, gender and birthday must all be valid. If any fails, the method returns here
        // without showing the progress dialog. Height validity is not checked.
        if (avatarPresenter!!.isValid) {
            if (genderPresenter!!.isValid) {
                if (birthdayPresenter!!.isValid) {
                    saveProgressDialog!!.show()
                    uploadAvatarAndSave()
                }
            }
        }
    }

    private fun showGenderChangeDialog() {
        // No dialog is shown when the fragment has no context, and the save does not proceed.
        val context = context ?: return
        BaseDialog.ConfirmDialogBuilder(context).setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.confirm))
                .setMessage(context.getString(R.string.change_gender_tips))
                .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener {
                    override fun onClick(dialog: BaseDialog) {
                        // The flag is set before re-entering trySave so that the gender check
                        // passes on the second pass.
                        genderChangeConfirmed = true
                        trySave()
                    }
                })
                .setOnNegativeClickListener(DismissDialogListener())
                .show()
    }

    private fun isGenderChanged(): Boolean {
        // Compares the stored gender with the value currently in the presenter. TextUtils.equals
        // treats two nulls as equal.
        val gender = PreferenceHub.userInfoDataProvider.gender
        return !TextUtils.equals(gender, genderPresenter!!.gender)
    }

    private fun uploadAvatarAndSave() {
        // When no new picture was picked (null or empty path), the profile is saved straight away
        // with the existing avatar URL.
        if (TextUtils.isEmpty(avatarPresenter!!.pickedAvatarPath)) {
            saveProfile(null)
            return
        }
        AvatarUploadManager.getInstance().uploadAvatar(activity, avatarPresenter!!.pickedAvatarPath, object : AvatarUploadManager.AvatarUploadCallback {
            override fun onSuccess(url: String) {
                saveProfile(url)
            }

            // On upload failure only the progress dialog closes. The profile is not saved, and the
            // user can tap save again.
            override fun onFailure() {
                DialogUtils.dismiss(saveProgressDialog)
            }
        })
    }

    private fun saveProfile(uploadedAvatarUrl: String?) {
        // The height presenter's save runs first, before the profile values are read and the
        // update is sent.
        heightPresenter!!.save()
        // A null or empty upload URL falls back to the avatar URL the presenter already holds.
        val avatarUrl = if (TextUtils.isEmpty(uploadedAvatarUrl)) avatarPresenter!!.avatarUrl else uploadedAvatarUrl
        val firstName = firstNamePresenter!!.nickname
        val lastName = lastNamePresenter!!.nickname
        val birthday = birthdayPresenter!!.birthday
        val height = heightPresenter!!.height
        val heightUnit = heightPresenter!!.unit
        val gender = genderPresenter!!.gender
        val userProfile = ProfileItemFactory.createUserProfile(avatarUrl, firstName, lastName,
                birthday, height, heightUnit, gender)
        UserProfileManager.getInstance().updateProfile(userProfile, object : DataCallback<UserProfileManager.UserProfile> {
            override fun onSuccess(userProfile: UserProfileManager.UserProfile) {
                // If the fragment is detached when the update succeeds, it neither dismisses the
                // dialog nor finishes the activity here. onComplete dismisses the dialog without
                // that check.
                if (!isAdded) {
                    return
                }
                DialogUtils.dismiss(saveProgressDialog)
                ActivityLauncher.finishActivity(activity)
            }

            override fun onComplete() {
                DialogUtils.dismiss(saveProgressDialog)
            }
        })
    }

    // Cancel only closes the dialog. genderChangeConfirmed stays false and nothing is saved.
    internal class DismissDialogListener : BaseDialog.ConfirmDialogListener {
        override fun onClick(dialog: BaseDialog) {
            dialog.dismiss()
        }
    }

}
