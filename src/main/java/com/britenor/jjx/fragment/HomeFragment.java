package com.britenor.jjx.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.component.HomeHotProduct;
import com.britenor.jjx.component.HomeNewProduct;
import com.britenor.jjx.model.HomeModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page: fetches the home data and shows the hot and new product blocks.
 */
public class HomeFragment extends Fragment implements BusinessResponse {

	/** The home on screen, reloaded by initLogin. */
	private static HomeFragment current;

	private View mainView;
	private HomeModel homeModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.home_fragment, container, false);
		TextView title = (TextView) mainView.findViewById(R.id.top_view_text);
		title.setText(R.string.home_title);
		mainView.findViewById(R.id.top_view_back).setVisibility(View.GONE);

		homeModel = new HomeModel(getActivity());
		// The listener is registered before the fetch so the reply reaches this fragment.
		homeModel.addResponseListener(this);
		homeModel.fetchHomeData();
		// initLogin reaches this page through current, so it is set only once homeModel exists.
		current = this;
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the page that set current clears it, so an older page's view going away does not
		// drop a newer one.
		if (current == this) {
			current = null;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A reply that comes after the page has left has nothing to bind to.
		if (url.endsWith(ProtocolConst.HOMEDATA) && getActivity() != null) {
			// Each constructor creates the Handler its static bindData posts to.
			new HomeHotProduct(getActivity(), homeModel);
			// bindData fills views inside mainView, so it needs the view made in onCreateView.
			HomeHotProduct.bindData(homeModel, mainView);
			new HomeNewProduct(getActivity(), homeModel);
			HomeNewProduct.bindData(homeModel, mainView);
		}
	}

	/**
	 * Called by LoginActivity when it closes: the home on screen fetches again with the session
	 * now kept.
	 */
	public static void initLogin() {
		// Does nothing when no home is on screen; the next onCreateView fetches anyway.
		if (current != null) {
			current.homeModel.fetchHomeData();
		}
	}

}
