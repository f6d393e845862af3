/*
 * Loads an owner's album list through a chain of background requests, where each step starts the
 * next from its onCompleted, and merges the results on the main thread. For a non-group owner the
 * order is categories 2, 1 and optionally 3, then 4, then the pilot albums via
 * CloudalbumPilotPresenterImpl, then 0. A group owner goes from the first step straight to
 * category 0. The list fields are shared accumulators filled step by step, so only the last step
 * hands the full list to the view. Delete, rename and create are single requests, and each Rx
 * subscription made here goes into one CompositeSubscription that onDestroy cancels.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPilotPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumListPresenterImpl implements CloudalbumListPresenter {

    /**
     * Callbacks below reach the view on the main thread, but getAlbumOwner is also called from
     * io-thread request bodies.
     */
    private View pView;
    /**
     * Title of the album being renamed, captured before the request so onError can put it back.
     */
    private String pAlbumTitle;
    /**
     * Merged result handed to setAlbumList: category 1 and 3 albums first, then listPilot, then
     * listNoraml. It is reset only at the start of getCloudalbumList.
     */
    private ArrayList<Album> listAll = new ArrayList<Album>();

    //使用标准封装型模板时，得到的数据列表；
    private ArrayList<Album> listPilot = new ArrayList<Album>();
    //使用标准封装型模板时，得到用户的普通相册列表；
    private ArrayList<Album> listNormalPilot = new ArrayList<Album>();

    //得到普通的相册列表；
    private ArrayList<Album> listNoraml = new ArrayList<Album>();

    /**
     * Holds every request started here, so that onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumListPresenterImpl(View pView){
        this.pView = pView;
        // The field is still null here, so this always creates a new composite.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getCloudalbumList() {
        //当列表用于获取时，要显示loading；
        pView.pending();
        // Replacing rather than clearing leaves the instance passed to setAlbumList on the
        // previous load untouched.
        listAll = new ArrayList<Album>();
        // Captured once; onCompleted below uses the same owner to choose the next step.
        final AlbumOwner owner = pView.getAlbumOwner();

        // Emits one list per category request, so onNext runs up to three times before onCompleted
        // chains to the next step.
        Subscription getCloudalbumListSubscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
                    @Override
                    public void call(Subscriber<? super List<Album>> subscriber) {
                        try {
                            //先获取精选列表和默认列表；
                            List<Album> listSpecial = CloudalbumOperator.getAlbumList(String.valueOf(
                                2), owner);
                            subscriber.onNext(listSpecial);
                            List<Album> listDefault = CloudalbumOperator.getAlbumList(String.valueOf(
                                1), owner);
                            subscriber.onNext(listDefault);

                            //若人像分组开关开，则再得到人像分组；
                            boolean portraitEnable = CloudalbumGlobalParam.ismIsPortraitEnable();
                            // Read on the io thread at request time, so the flag's current value
                            // decides whether category 3 is fetched.
                            if (portraitEnable) {
                                List<Album> listPortrait = CloudalbumOperator.getAlbumList(String.valueOf(
                                    3), owner);
                                subscriber.onNext(listPortrait);
                            }
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            // An error ends this load here: no later step runs and setAlbumList is
                            // not called.
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onNext(List<Album> albums) {
                        // Null or empty lists are dropped, so an empty category adds nothing.
                        boolean isDataEquiped = (albums != null) && (albums.size() > 0);
                        if (isDataEquiped) {
                            // Routing uses the first album's category, not which request produced
                            // the list. For example, a list whose first album has category 2 goes
                            // to setAlbumListTemplate and never enters listAll, while a category-1
                            // list is appended.
                            if (albums.get(0).getCategory() == 2) {
                                pView.setAlbumListTemplate((ArrayList<Album>) albums);
                            } else {
                                listAll.addAll(albums);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Group owners skip the category-4 and pilot steps; listPilot is not
                        // cleared on that path.
                        if (owner.getType().equals("OWNER_TYPE_GROUP")) {
                            //对于群相册直接获取普通的相册列表，不需要获取私有型相册信息；
                            getNoramlAlbumList();
                        } else {
                            //获取私有型相册的列表，包括普通私有型相册，和模板型相册；
                            getNormalPilotAlbumList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_get_album_list_failure);
                        pView.errorToast(message);
                    }
                });

        mCompositeSubscription.add(getCloudalbumListSubscription);
    }

    /**
     * Second step for non-group owners: fills listNormalPilot with category 4, which
     * getPilotAlbumList needs for covers.
     */
    private void getNormalPilotAlbumList() {
        // Cleared on the main thread before the request, so each load starts this list empty.
        listNormalPilot.clear();
        Subscription getCloudalbumListSubscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
                    @Override
                    public void call(Subscriber<? super List<Album>> subscriber) {
                        try {
                            AlbumOwner owner = pView.getAlbumOwner();
                            // This local shadows the field; the field is filled only in onNext on
                            // the main thread.
                            List<Album> listNormalPilot = CloudalbumOperator.getAlbumList(String.valueOf(
                                4), owner);
                            subscriber.onNext(listNormalPilot);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onNext(List<Album> albums) {
                        if (albums != null && albums.size() > 0 ) {
                            listNormalPilot.addAll(albums);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs even when no category-4 albums came back.
                        getPilotAlbumList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_get_album_list_failure);
                        pView.errorToast(message);
                    }
                });
        mCompositeSubscription.add(getCloudalbumListSubscription);
    }

    /**
     * Third step: converts pilot albums into Album entries in listPilot, then starts
     * getNoramlAlbumList.
     */
    private void getPilotAlbumList() {
        AlbumOwner owner = pView.getAlbumOwner();
        listPilot.clear();
        // Adapter view for the pilot presenter. getAlbumOwner returns null because the owner is
        // passed directly to getPilotAlbums below. Loading, pending and toast calls are ignored.
        CloudalbumPilotPresenter pilotPresenter = new CloudalbumPilotPresenterImpl(new CloudalbumPilotPresenter.View() {
            @Override
            public AlbumOwner getAlbumOwner() {
                return null;
            }

            @Override
            public void gotPilotAlbums(ArrayList<PilotAlbumExt> pilotAlbumExts) {
                if (pilotAlbumExts != null && pilotAlbumExts.size() > 0) {
                    // The view gets the raw pilot list as well as the converted albums built
                    // below.
                    pView.setPilotAlbumExtList(pilotAlbumExts);
                    for(PilotAlbumExt p : pilotAlbumExts) {
                        Album album = new Album();
                        PilotAlbum pilotAlbum = p.getPilotAlbum();

                        album.setTitle(pilotAlbum.getTitle());
                        // Category 4 is the same value requested in getNormalPilotAlbumList.
                        album.setCategory(4);

                        Image image = new Image();
                        // The cover depends on listNormalPilot, so this step is only valid after
                        // getNormalPilotAlbumList has finished filling it.
                        image.setSrc(PilotAlbumManager.getInstance().getPilotAlbumCover(owner.getUri(), p, listNormalPilot));

                        album.setImage(image);
                        // The album id is the linked normal album; the pilot's own id is kept
                        // separately in pilotAlbumId.
                        album.setAlbumId(p.getNormalAlbumId());
                        album.setPilotAlbumId(pilotAlbum.getPilotAlbumId());
                        album.setCreateTime(pilotAlbum.getCreateTime());
                        album.setUserId(owner.getUri());
                        listPilot.add(album);
                    }
                }
                // Called on success whether or not any pilot albums arrived. An error goes through
                // errorToast instead and ends the load.
                getNoramlAlbumList();
            }

            @Override
            public void loading(boolean isLoading) {

            }

            @Override
            public void pending(int pStringResId) {
            }

            @Override
            public void cleanPending() {
                pView.cleanPending();
            }

            @Override
            public void errorToast(String message) {
                // Ignores the incoming message and shows the generic list-failure text; the chain
                // stops here without setAlbumList.
                pView.cleanPending();
                String message2 = ExceptionUtils.getExceptionMessage(null,
                        R.string.cloudalbum_get_album_list_failure);
                pView.errorToast(message2);
            }

            @Override
            public void toast(int pRes) {
            }
        });

        pilotPresenter.getPilotAlbums(owner, null, listNormalPilot);

    }


    /**
     * Last step for both owner types: fetches category 0 and then publishes the merged list.
     */
    private void getNoramlAlbumList() {
        // Cleared before each request so that repeated loads do not duplicate normal albums.
        listNoraml.clear();
        Subscription getCloudalbumListSubscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
                    @Override
                    public void call(Subscriber<? super List<Album>> subscriber) {
                        try {
                            AlbumOwner owner = pView.getAlbumOwner();
                            List<Album> listNormal = CloudalbumOperator.getAlbumList(String.valueOf(
                                    0), owner);
                            subscriber.onNext(listNormal);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onNext(List<Album> albums) {
                        if (albums != null && albums.size() > 0 ) {
                            listNoraml.addAll(albums);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the loading state shown by pending() at the start of
                        // getCloudalbumList.
                        pView.cleanPending();
                        //合并列表；
                        listAll.addAll(listPilot);
                        listAll.addAll(listNoraml);
                        pView.setAlbumList(listAll);
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_get_album_list_failure);
                        pView.errorToast(message);
                    }
                });
        mCompositeSubscription.add(getCloudalbumListSubscription);

    }

    @Override
    public void deleteAlbum(final String albumId) {
        // Unlike edit and add, no pending() is shown first, yet cleanPending is still called on
        // the result.
        Subscription deleteAlbumSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            boolean result = CloudalbumOperator.deleteFavorite(albumId, pView.getAlbumOwner());
                            subscriber.onNext(result);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        pView.cleanPending();
                        // A false result only clears the pending state, with no toast and no
                        // setDeleteAlbum.
                        if (success) {
                            pView.setDeleteAlbum();
                            pView.toast(R.string.cloudalbum_delete_success);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_menu_delete_album_failed);
                        pView.errorToast(message);
                    }
                });
        mCompositeSubscription.add(deleteAlbumSubscription);
    }

    @Override
    public void editAlbum(final Album pAlbum, final String title, final Image image) {
        pView.pending();
        Subscription editAlbumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {
                    @Override
                    public void call(Subscriber<? super Album> subscriber) {
                        try {
                            // Captured on the io thread before editAlbum runs, so onError can
                            // restore this title on pAlbum.
                            if(pAlbum != null) {
                                pAlbumTitle = pAlbum.getTitle();
                            }
                            Album album = CloudalbumOperator.editAlbum(pAlbum, title, image, pView.getAlbumOwner());
                            subscriber.onNext(album);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onNext(Album album) {
                        pView.toast(R.string.cloudalbum_rename_album_success);
                        pView.cleanPending();
                        pView.updateAlbum(album);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_rename_album_failure);
                        pView.setEditAlbumErrTip(message);
                        // Puts back the title captured before the request, so the album shows its
                        // old name after a failed rename.
                        pAlbum.setTitle(pAlbumTitle);
                    }
                });

        mCompositeSubscription.add(editAlbumSubscription);
    }

    @Override
    public void addAlbum(final String title) {
        pView.pending();
        Subscription addAlbumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {
                    @Override
                    public void call(Subscriber<? super Album> subscriber) {
                        try {
                            // Category 0 is the value getNoramlAlbumList requests, so new albums
                            // belong with the normal list.
                            Album album = CloudalbumOperator.addAlbum(title,
                                    0, pView.getAlbumOwner());
                            subscriber.onNext(album);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onNext(Album album) {
                        pView.toast(R.string.cloudalbum_add_album_success);
                        pView.cleanPending();
                        pView.addAlbum(album);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String message = ExceptionUtils.getExceptionMessage(e,
                                R.string.cloudalbum_add_album_failure);
                        pView.setAddAlbumErrTip(message);
                    }
                });

        mCompositeSubscription.add(addAlbumSubscription);
    }

    @Override
    public void onDestroy() {
        // After this, the composite stays unsubscribed, and in RxJava 1 a subscription added later
        // to an unsubscribed composite is unsubscribed at once.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
