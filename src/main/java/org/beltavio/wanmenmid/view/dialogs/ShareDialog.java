/*
 * Full-screen transparent dialog that slides in from the bottom and shows a grid of share targets.
 * Tapping a target passes the stored content, title and link to the third-party presenter. The
 * constructor sets the layout, stores the share data, gets the presenter and builds the grid with
 * an empty adapter, so addItemList must be called afterwards to fill it. Each cell is matched to a
 * target by comparing its shown label with the third_party_sina, third_party_wechat and
 * third_party_wxsocial strings. isMedia chooses between plain sharing and media sharing.
 */
package org.beltavio.wanmenmid.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;

public class ShareDialog extends Dialog {
    /**
     * View whose click dismisses the dialog.
     */
    private View emptyView;
    private GridView gridView;

    private ShareGridAdapter adapter;

    private String title;
    private String targetUrl;
    private String content;
    private Activity activity;
    /**
     * Obtained from PresenterFactory for the owning activity; every share call goes through it.
     */
    private IThirdPartyPresenter thirdPartyPresenter;
    /**
     * Chosen per dialog: false calls the share2 methods with content, and true calls shareMedia2
     * with a SHARE_MEDIA target and no content.
     */
    private boolean isMedia;

    public ShareDialog(Activity activity, String content, String title,
                       String targetUrl, boolean isMedia) {
        super(activity, R.style.Dialog_full_transparent);
        // Must run before init, whose findViewById calls need this layout inflated.
        setContentView(R.layout.dialog_share_grid);
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.targetUrl = targetUrl;
        this.isMedia = isMedia;
        thirdPartyPresenter = PresenterFactory.getInstance()
                .getThirdPartyPresenter(activity);
        initWindowAnim();
        init();
    }

    /**
     * Keeps the given list object itself, replacing any earlier one rather than appending, and
     * redraws the grid. A null list shows no cells.
     */
    public void addItemList(List<ShareItem> shareItems){
        adapter.refreshItem(shareItems);
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Slide_in_out_from_bottom);
    }

    private void init() {
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ShareDialog.this.dismiss();
            }
        });
        gridView = findViewById(R.id.gridview);
        // The adapter starts with no list, so the grid stays empty until addItemList is called.
        adapter = new ShareGridAdapter();
        gridView.setAdapter(adapter);
    }

    private class ShareGridAdapter extends BaseAdapter {

        List<ShareItem> shareItems;

        public void refreshItem(List<ShareItem> shareItems) {
            this.shareItems = shareItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A null list counts as zero cells.
            return shareItems == null ? 0 : shareItems.size();
        }

        @Override
        public Object getItem(int i) {

            // Always null; getView reads items straight from shareItems instead.
            return null;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new cell is inflated on every call, and the recycled view argument is ignored.
            View itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.adapter_share_item, null);
            ImageView icon = itemView.findViewById(R.id.icon);
            final TextView titleTV = itemView.findViewById(R.id.name);
            // i is below getCount, so the list is non-null here.
            ShareItem shareItem = shareItems.get(i);
            icon.setImageResource(shareItem.getIconRes());
            titleTV.setText(shareItem.getTitle());
            // The listener captures titleTV and picks the target from its text at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isMedia){
                        // The label is compared with the string resources as resolved for the
                        // current locale. A label that matches none of the three does nothing.
                        if (titleTV.getText().toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_sina))) {
                            thirdPartyPresenter.share2sina(activity, content, title, targetUrl);
                        } else if (titleTV
                                .getText()
                                .toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_wechat))) {
                            thirdPartyPresenter.share2wechat(activity, content, title, targetUrl);
                        } else if (titleTV
                                .getText()
                                .toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_wxsocial))) {
                            thirdPartyPresenter.share2WxCircle(activity, content, title, targetUrl);
                        }
                    }else{
                        if (titleTV.getText().toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_sina))) {
                            // Same matching as the branch above, but it passes SHARE_MEDIA
                            // constants and leaves out content.
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.SINA, title, targetUrl);
                        } else if (titleTV
                                .getText()
                                .toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_wechat))) {
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.WEIXIN, title, targetUrl);
                        } else if (titleTV
                                .getText()
                                .toString()
                                .equals(getContext().getResources().getString(
                                        R.string.third_party_wxsocial))) {
                            thirdPartyPresenter.shareMedia2(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, targetUrl);
                        }
                    }
                }
            });
            return itemView;
        }
    }

    /**
     * Label and drawable resource for one grid cell. A tap shares only if the label equals one of
     * the three target strings.
     */
    public static class ShareItem {
        private String title;
        private int iconRes;

        public ShareItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

    }
}
