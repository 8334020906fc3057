/*
 * Fills the painting app's side drawer. It builds an ordered list of section headers, icon entries
 * shown two per row and full-width custom views, lays the list out on a two-column grid and hands
 * it to MenuAdapter. Taps come back through the adapter's click stream, close the drawer and go to
 * one MenuListener callback per action. A MenuState decides whether the purchase section appears
 * and which rating the feedback bar starts with. Nothing is laid out or subscribed until
 * onAttached creates the view and the adapter.
 */
package app.drawermenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.App;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.menu.PaintingDrawerLayout;

import drawers.DrawerContent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import app.onboarding.TooltipFactory;
import app.onboarding.TooltipType;
import app.presenter.ErrorConsumer;
import app.onboarding.TooltipManager;
import app.onboarding.TooltipCallback;

public class DrawerMenuPresenter extends DrawerContent<PaintingDrawerLayout> {

    /**
     * Only the Google value lets the purchase section into the list.
     */
    private final App.StoreType storeType;
    private MenuAdapter adapter;
    private final MenuListener listener;
    private MenuState menuState;
    private final TooltipManager tooltipManager;

    public DrawerMenuPresenter(BaseActivity baseActivity, TooltipManager tooltipManager, App.StoreType storeType, MenuListener listener) {
        super(baseActivity);
        this.tooltipManager = tooltipManager;
        this.storeType = storeType;
        this.listener = listener;
        // Starts disabled with rating 0, so the shop rows stay hidden and the bar empty until
        // setMenuState brings a different state; being non-null also lets setMenuState call equals
        // on it.
        menuState = new MenuState(false, 0);
    }

    /**
     * Order matters: header at 0, NEW at 1, SAVE at 2. showSaveTooltip anchors on position 2, so
     * inserting entries ahead of SAVE moves the hint.
     */
    private List<MenuEntry> buildMenuItems() {
        List<MenuEntry> items = new ArrayList<>();

        items.add(new HeaderItem(getString(R.string.menu_header_painting))); // Painting
        items.add(new MenuItem(MenuAction.NEW, R.drawable.ic_new_paper, R.string.new_painting));
        items.add(new MenuItem(MenuAction.SAVE, R.drawable.ic_save, R.string.save_painting));
        items.add(new MenuItem(MenuAction.OPEN, R.drawable.ic_open_paper, R.string.open_saved_painting));

        // Both conditions are needed, so with enabled true on a non-Google store the two purchase
        // rows stay out; the list then has 17 entries instead of 19, and every later position
        // shifts by two.
        if (menuState.getEnabled() && storeType == App.StoreType.Google) {
            items.add(new HeaderItem(getString(R.string.menu_header_in_app_purchases)));// In app purchase
            items.add(new MenuItem(MenuAction.SHOP, R.drawable.ic_shopping_cart, R.string.in_app_purchases_store));
        }
        items.add(new HeaderItem(getString(R.string.menu_header_tutorials))); // Tutorials
        items.add(new MenuItem(MenuAction.YOUTUBE_VIDEO, R.drawable.ic_movie, R.string.video_tutorials));
        items.add(new HeaderItem(getString(R.string.menu_header_social_media)));
        items.add(new MenuItem(MenuAction.INSTAGRAM_PAGE, R.drawable.logo_ig, R.string.instagram_page));
        items.add(new MenuItem(MenuAction.FACEBOOK_PAGE, R.drawable.f_thumb, R.string.facebook_page));

        items.add(new HeaderItem(getString(R.string.menu_header_others))); // Other
        items.add(new MenuItem(MenuAction.YOUTUBE_CHANNEL, R.drawable.ic_baseline_video_library, R.string.go_to_youtube_channel));
        items.add(new MenuItem(MenuAction.PAINT_SHAPES_WEBSITE, R.drawable.ic_website, R.string.paint_shapes_website));
        items.add(new MenuItem(MenuAction.PRIVACY_POLICY, R.drawable.ic_baseline_policy, R.string.privacy_policy_title));
        items.add(new MenuItem(MenuAction.SOFTWARE_LICENSE, R.drawable.ic_info_outline, R.string.softwareLicenses));
        items.add(new HeaderItem(getString(R.string.menu_header_feedback)));
        // Every call inflates fresh rating and exit views, so a rebuild creates a new RatingBar,
        // which is why the saved rating and the listener are applied here on each build.
        ViewItem playStoreRating = new ViewItem(MenuAction.PLAY_STORE, inflateView(R.layout.ps_rating_view));
        // Margins are dimension resource ids; MenuAdapter converts them to pixels when it binds
        // the row.
        playStoreRating.setTopMargin(R.dimen.drawer_default_margin);
        playStoreRating.setBottomMargin(R.dimen.drawer_menu_item_margin);
        items.add(playStoreRating);
        RatingBar ratingBar = playStoreRating.getView().findViewById(R.id.ratingBar);
        // The saved rating is applied before the listener is attached, so this programmatic change
        // never reaches onRatingChanged.
        if (menuState != null) {
            ratingBar.setRating(menuState.getRating());
        }
        setupRatingListener(ratingBar);
        ViewItem exitItem = new ViewItem(MenuAction.EXIT, inflateView(R.layout.ps_exit_view));
        exitItem.setTopMargin(R.dimen.drawer_menu_item_margin);
        items.add(exitItem);
        return items;
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
        // Runs on every show; tooltipManager decides whether the hint is still due.
        showSaveTooltip();
    }

    // Shows the "how to save" hint anchored on the SAVE entry (adapter position 2)
    private void showSaveTooltip() {
        if (tooltipManager.shouldShow(TooltipType.HOW_TO_SAVE)) {
            PaintingDrawerLayout paintView = getView();
            // Position 2 is SAVE; the holder is null while that row is not laid out, and then no
            // hint is shown until a later onShown finds it.
            RecyclerView.ViewHolder holder = paintView.findViewHolderForAdapterPosition(2);
            if (holder == null)
                return;
            tooltipManager.show(
                    TooltipFactory.create(
                            getActivity(),
                            TooltipType.HOW_TO_SAVE,
                            holder.itemView,
                            new TooltipCallback(tooltipManager)
                    ));
        }
    }

    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {
        // The drawer layout is added first because every getView call below configures it.
        addView(PaintingDrawerLayout.create(getActivity()));
        List<MenuEntry> items = buildMenuItems();
        // Two spans per row: MenuItem entries take one span and headers and ViewItems take both,
        // so NEW and SAVE share a row right under the first header.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // The lookup and the adapter get the same list object, so MenuAdapter.replaceItems, which
        // refills that list in place, keeps span sizes matched to positions.
        layoutManager.setSpanSizeLookup(new MenuSpanSizeLookup(items));
        getView().setLayoutManager(layoutManager);
        adapter = new MenuAdapter(items);
        getView().setAdapter(adapter);
        // Subscribing last matters, since subscribeActions returns without subscribing while the
        // adapter is still null.
        subscribeActions();
    }

    private void subscribeActions() {
        // With no listener no subscription is made, so the adapter still emits taps but nothing
        // handles them.
        if (adapter == null || listener == null) {
            return;
        }
        // The stream is composed with bindToLifecycle() and its disposable is passed to
        // addDisposable; stream errors go to ErrorConsumer.
        addDisposable(adapter.getClicks().compose(bindToLifecycle()).subscribe(new Consumer<MenuAction>() {
            @Override
            public void accept(MenuAction item) {
                // The drawer closes before every dispatch, including actions that reach default,
                // such as PLAY_STORE from a tap on the rating row's container.
                listener.dismissDrawer();
                switch (item) {
                    case NEW:
                        listener.onNewPainting();
                        break;
                    case SAVE:
                        listener.onSave();
                        break;
                    case SHARE:
                        listener.onShare();
                        break;
                    case OPEN:
                        listener.onOpen();
                        break;
                    case SHOP:
                        listener.onShop();
                        break;
                    case YOUTUBE_VIDEO:
                        listener.onYoutubeVideo();
                        break;
                    case YOUTUBE_CHANNEL:
                        listener.onYoutubeChannel();
                        break;
                    case SOFTWARE_LICENSE:
                        listener.onSoftwareLicense();
                        break;
                    case INSTAGRAM_PAGE:
                        listener.onInstagramPage();
                        break;
                    case FACEBOOK_PAGE:
                        listener.onFacebookPage();
                        break;
                    case PAINT_SHAPES_WEBSITE:
                        listener.onPaintShapesWebsite();
                        break;
                    case PRIVACY_POLICY:
                        listener.onPrivacyPolicy();
                        break;
                    case NIGHT_MODE:
                        listener.onNightMode();
                        break;
                    case EXIT:
                        listener.onExit();
                        break;
                    default:
                        break;
                }
            }
        }, new ErrorConsumer()));
    }

    /**
     * An equal state is a no-op. Before onAttached the new state is only stored and is used by the
     * first build.
     */
    public void setMenuState(MenuState menuState) {
        // Both fields take part in the comparison: storing (true, 4.0) after (true, 4.0) does
        // nothing, while (true, 4.5) rebuilds every entry just to move the bar.
        if (this.menuState.equals(menuState)) {
            return;
        }
        this.menuState = menuState;
        if (adapter != null) {
            // The whole list is rebuilt because adding or removing the shop section moves every
            // entry after OPEN.
            adapter.replaceItems(buildMenuItems());
        }
    }

    private View inflateView(int layout) {
        // The presenter itself is the Context; the view is inflated with no parent, so it has no
        // layout params until MenuAdapter adds it to a container FrameLayout.
        return LayoutInflater.from(this).inflate(layout, null);
    }

    private void setupRatingListener(RatingBar ratingBar) {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser filters out setRating calls; a change by the user closes the drawer and
                // then reports the value, for example 4.0 after choosing four stars.
                if (fromUser && listener != null) {
                    listener.dismissDrawer();
                    listener.onRatingChanged(rating);
                }
            }
        });
    }

    /**
     * One callback per drawer action, plus onRatingChanged for the feedback bar and dismissDrawer,
     * which the presenter calls before each dispatch.
     */
    public interface MenuListener {
        void onNewPainting();

        void onSave();

        void onShare();

        void onOpen();

        void onShop();

        void onRatingChanged(float rating);

        void onYoutubeVideo();

        void onYoutubeChannel();

        void onSoftwareLicense();

        void onInstagramPage();

        void onFacebookPage();

        void onPaintShapesWebsite();

        void onPrivacyPolicy();

        void onNightMode();

        void onExit();

        void dismissDrawer();
    }
}
