/*
 * Connects a privacy settings fragment to its view model so that the selected option follows the
 * stored privacy level. The constructor obtains a view model scoped to the fragment and starts
 * observing its privacy info, and loadPrivacyInfo requests a fetch. Each update method sends level
 * 0, 1 or 2 and selects the matching option once the returned result reports success. Levels map
 * directly: 0 to the first option, 1 to the second and 2 to the third.
 */
package com.gartetro.keep.setting;

import androidx.lifecycle.ViewModelProviders;

import com.gartetro.keep.commonui.framework.resource.action.ActionResult;
import com.gartetro.keep.commonui.framework.resource.Resource;
import com.gartetro.keep.data.model.settings.PrivacyInfoEntity;
import com.gartetro.keep.setting.viewmodel.PrivacySettingViewModel;
import com.gartetro.keep.setting.fragment.PrivacySettingFragment;

public class PrivacySettingPresenter {

    private PrivacySettingViewModel viewModel;
    private PrivacySettingFragment fragment;

    public PrivacySettingPresenter(PrivacySettingFragment fragment) {
        this.fragment = fragment;
        // This must run in the constructor because it assigns viewModel, which loadPrivacyInfo and
        // the three update methods dereference.
        observePrivacyInfo();
    }

    private void observePrivacyInfo() {
        viewModel = ViewModelProviders.of(fragment).get(PrivacySettingViewModel.class);
        // The fragment is the lifecycle owner, so LiveData delivers changes only while the
        // fragment is active and drops the observer when the fragment is destroyed.
        viewModel.privacyInfoLiveData.observe(fragment, privacyInfoResultResource -> {
            onPrivacyInfoChanged(privacyInfoResultResource);
        });
    }

    private void onPrivacyInfoChanged(Resource<PrivacyInfoEntity> privacyInfoResultResource) {
        // A null emission is ignored, and the current selection stays as it is.
        if (privacyInfoResultResource != null) {
            handlePrivacyInfo(privacyInfoResultResource);
        }
    }

    private void handlePrivacyInfo(Resource<PrivacyInfoEntity> privacyInfoResultResource) {
        if (privacyInfoResultResource.isSuccess() && privacyInfoResultResource.data != null) {
            PrivacyInfoEntity.PrivacyData privacyData = privacyInfoResultResource.data.getData();
            if (privacyData != null) {
                // A privacy value outside 0 to 2 matches no case, so nothing is selected. For
                // example, 3 leaves the fragment unchanged.
                switch (privacyData.getPrivacy()) {
                    case 0:
                        fragment.selectFirstOption();
                        break;
                    case 1:
                        fragment.selectSecondOption();
                        break;
                    case 2:
                        fragment.selectThirdOption();
                        break;
                }
            }
        }
    }

    /**
     * This only starts the fetch. The result reaches the fragment through the observer registered
     * in the constructor.
     */
    public void loadPrivacyInfo() {
        viewModel.fetchPrivacyInfo();
    }

    public void updateToFirstOption() {
        // Each call observes the new LiveData returned by updatePrivacy. A failed result leaves
        // the selection as it was and does not revert it.
        viewModel.updatePrivacy(0).observe(fragment, result -> onFirstOptionResult(result));
    }

    private void onFirstOptionResult(ActionResult result) {
        if (result.isSuccess()) {
            fragment.selectFirstOption();
        }
    }

    public void updateToSecondOption() {
        viewModel.updatePrivacy(1).observe(fragment, result -> {
            onSecondOptionResult(result);
        });
    }

    private void onSecondOptionResult(ActionResult result) {
        if (result.isSuccess()) {
            fragment.selectSecondOption();
        }
    }

    public void updateToThirdOption() {
        viewModel.updatePrivacy(2).observe(fragment, result -> {
            onThirdOptionResult(result);
        });
    }

    private void onThirdOptionResult(ActionResult result) {
        if (result.isSuccess()) {
            fragment.selectThirdOption();
        }
    }
}
