/*
 * Handles the back and search buttons of SearchFragment by view id, and any other id does nothing.
 * Back hides the keyboard and calls map_click on the host BicycleQueryActivity. Search checks the
 * typed keyword and issues a GET through the shared RequestExecutor, with the fragment as the last
 * argument.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestExecutor;

/**
 * 搜索页面中“返回”与“搜索”按钮的点击监听器
 */
class SearchButtonClickListener implements View.OnClickListener {
    final SearchFragment owner;

    SearchButtonClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View widget) {
        switch (widget.getId()) {
            case R.id.btn_back:
                owner.hideKeyboard(widget.getWindowToken());
                BicycleQueryActivity activity = (BicycleQueryActivity) owner.getActivity();
                if (activity != null) {
                    activity.map_click(null);
                }
                break;
            case R.id.btn_search:
                String keyword = owner.keywordInput.getText().toString()
                        .trim();
                // Whitespace-only input trims to empty, so it is rejected with a toast before the
                // keyboard is hidden.
                if ("".equals(keyword)) {
                    if (owner.getActivity() != null) {
                        ToastUtil.showToast(owner.getActivity(), "请输入站点名称或编号！");
                    }
                    return;
                }
                owner.hideKeyboard(widget.getWindowToken());
                // For keyword "101" the path becomes City.buildKey() +
                // "/GetBike.asmx/GetKey?Key=101", with the keyword inserted exactly as trimmed.
                String path = City.buildKey() + "/GetBike.asmx/GetKey?Key=" + "%s";
                path = String.format(path, keyword);
                RequestExecutor.getInstance().get(path, "正在搜索...", owner);
                break;
            default:
                break;
        }
    }
}
