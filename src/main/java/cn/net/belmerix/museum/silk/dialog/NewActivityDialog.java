/*
 * Shows one PlaceBean as a tappable dialog. newInstance puts a style code in new arguments, and
 * setInfo keeps the place and context in fields and copies the place into those arguments.
 * onCreate then applies the style and refills any lost field from the arguments or the host
 * activity. onCreateView binds and fills the views, and the click handler opens the detail screen,
 * then dismisses.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.NewActivityDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

/**
 * Announces an event place at start: its image and translated title. A tap opens
 * NewActivityDetail with the place and closes the dialog.
 */
public class NewActivityDialog extends DialogFragment {

    @Bind(R.id.new_activity_image)
    ImageView oNewActivityImage;
    @Bind(R.id.new_activity_loading)
    CircularProgressBar oNewActivityLoading;
    @Bind(R.id.new_activity_title)
    AppCompatTextView oNewActivityTitle;

    Context oContext;
    PlaceBean oPlaceBean;

    private static String dialogStyle = "dialogStyle";
    /** The place also travels in the arguments, so a recreated dialog still has it. */
    private static String placeInfo = "placeInfo";

    /**
     * Style codes are 0 normal, 1 no title, 2 no frame, 3 no input; any other value falls back to
     * normal.
     */
    public static NewActivityDialog newInstance(int style) {
        NewActivityDialog dialogFragment = new NewActivityDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(dialogStyle, style);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Call before show: the view is built from this place.
     */
    public void setInfo(PlaceBean placeBean, Context context) {
        oContext = context;
        oPlaceBean = placeBean;
        // Arguments are created only by newInstance; on a dialog built any other way
        // getArguments() is null and this line throws a NullPointerException.
        getArguments().putSerializable(placeInfo, placeBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing code reads as 0. setStyle must run here, before the dialog itself is built, or
        // it has no effect.
        int styleNum = getArguments().getInt(dialogStyle, 0);
        switch (styleNum) {
            case 0:
                // Theme 0 lets DialogFragment pick its default theme for the chosen style.
                setStyle(DialogFragment.STYLE_NORMAL, 0);
                break;
            case 1:
                setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                break;
            case 2:
                setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                break;
            case 3:
                setStyle(DialogFragment.STYLE_NO_INPUT, 0);
                break;
            default:
                setStyle(DialogFragment.STYLE_NORMAL, 0);
                break;
        }
        // Fields from setInfo win. They are empty only when the fragment was made afresh, such as
        // after the system recreates it, and then the saved copy is read back.
        if (oPlaceBean == null) {
            oPlaceBean = (PlaceBean) getArguments().getSerializable(placeInfo);
        }
        if (oContext == null) {
            // Without a context from setInfo the host activity stands in; onCreate runs after
            // attach, so it is available here.
            oContext = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_activity_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Without a place the inflated layout shows as is, with no title or image.
        if (oPlaceBean != null) {
            oNewActivityTitle.setText(new TranslateTool(oContext).translate(oPlaceBean.getTitle()));
            // The image from getImageid1 is loaded centre-cropped into the image view, with
            // default_item_bg as the placeholder and the progress bar passed along.
            GlideUtils.loadImageThCenterCrop(oContext,
                    oPlaceBean.getImageid1(),
                    R.mipmap.default_item_bg,
                    oNewActivityLoading,
                    oNewActivityImage);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.new_activity_layout)
    public void onClick() {
        if (oPlaceBean != null) {
            Intent intent = new Intent(oContext, NewActivityDetail.class);
            intent.putExtra(NewActivityDetail.DETAIL_INFO, oPlaceBean);
            oContext.startActivity(intent);
        }
        // Dismiss runs whether or not a place was set, so any tap closes the dialog.
        dismiss();
    }
}
