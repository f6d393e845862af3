/*
 * Uploads one local image into a cloud album: either a fixed album passed in the intent
 * (type_uplaod 2) or one the user picks from a grid of albums (type_uplaod 1). onCreate reads the
 * owner extras and builds the header view. initData then picks the mode, fetches albums through
 * the presenter when none were passed, and starts ImageDegreeTask to rewrite mImagePath and show
 * the preview. The upload menu item calls uploadPhoto, which either first asks the presenter to
 * create a real album for a pilot album (continuing in addAlbumForPilot) or starts the upload
 * directly. The presenter drives the rest through the View callbacks: firstUpload asks for a
 * session, gotSession sends the file and passes the parsed Dentry back to the presenter, and
 * closeView returns the resulting Photo to the caller.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.util.Transmit.TransmitDaoManager;
import com.nd.module_cloudalbum.ui.adapter.AlbumSelectAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumUploadPhotoPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumUploadPhotoPresenterImpl;
import com.nd.module_cloudalbum.ui.util.BitmapUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *<p>Title: CloudalbumUploadPhotoActivity</p>
 *<p>Description: 上传图片</p>
 */
public class CloudalbumUploadPhotoActivity extends CloudalbumAbsActivity implements
		View.OnClickListener, CloudalbumUploadPhotoPresenter.View {

	public static final String EXT_ALBUM_INFO = "albumInfo";
	public static final String EXT_IMAGE_PAHT = "imagePath";
	public static final int RESULT_CODE_UPLOAD_PHOTO = 1001;
	public static final String EXT_PHOTO_INFO = "photoInfo";

	/**
	 * EXT_PILOT_DATA is read only in mode 2 and EXT_PILOT_DATA_LIST only in mode 1;
	 * addAlbumForPilot uses them to link a newly created album to its pilot album.
	 */
	public static final String EXT_PILOT_DATA = "pilot_data";
	public static final String EXT_PILOT_DATA_LIST = "pilot_dataList";
	public static final String EXT_DATA_LIST = "dataList";

	/**
	 * Set once in initData; uploadPhoto, addAlbumForPilot and the upload callback in gotSession
	 * all branch on it to choose between mAlbum and the selected entry of mAlbumList.
	 */
	private int type_uplaod = 1;// 1 选择相册上传 2 上传到指定相册
	/**
	 * Overwritten on a background thread by ImageDegreeTask; each upload uses whatever path it
	 * holds at that moment.
	 */
	private String mImagePath;
	/**
	 * The same list instance is handed to mAlbumSelectAdapter, so every change here must be
	 * followed by notifyDataSetChanged; in mode 2 it is replaced by an empty list.
	 */
	private List<Album> mAlbumList;
	/**
	 * Target album in mode 2; replaced by the album returned from addAlbumForPilot so a later
	 * upload can use its id directly.
	 */
	private Album mAlbum;
	private PilotAlbumExt mPiloAlbumExt;
	private List<PilotAlbumExt> mPiloAlbumExts;

	private ImageView mPhotoAdd;
	private TextView tvTitleDialog, mTvAlbumName, mTvUplaod;
	private RecyclerView mRecyclerView;
	private EmotionAppcompatEditText mEdtPhotoTitle, mEdtPhotoDes;
	private AlbumSelectAdapter mAlbumSelectAdapter;
	private View mHeadView;
	private CloudalbumUploadPhotoPresenterImpl mCloudalbumUploadPhotoPresenterImpl;

	// 添加相册Dialog
	private MaterialDialog mDialogAddAlbum;
	private TextView tvAddDialogErrorTips;
	/**
	 * Returned as the refreshAlbumList extra when the user leaves with the home button.
	 */
	private boolean isAddAlbum = false;				//  是否添加相册 true 是 false 否
	/**
	 * Created lazily by pending and reused afterwards; cleanPending only dismisses it.
	 */
	private MaterialDialog mProgressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudalbum_activity_upload_photo);
		if (getIntent() != null) {
			Intent data = getIntent();
			// Stored in the inherited owner fields that getAlbumOwner builds an AlbumOwner from.
			mOwnerUri = data.getStringExtra("cloudalbum_key_owner_uri");
			mOwnerType = data.getStringExtra("cloudalbum_key_owner_type");
		}
		// initView must run before initData, because initData uses mRecyclerView, mHeadView and
		// the header text views that initView looks up.
		initToolBar();
		initView();
		initData();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		mImagePath = getIntent().getStringExtra(EXT_IMAGE_PAHT);
		mAlbumList = getIntent().getParcelableArrayListExtra(EXT_DATA_LIST);
		// Only the first album with category 3 is removed; the break right after remove is needed,
		// since changing the list again inside the for-each would throw
		// ConcurrentModificationException.
		if (mAlbumList != null && !mAlbumList.isEmpty()) {
			for (Album album : mAlbumList) {
				if (album.getCategory() == 3) {
					mAlbumList.remove(album);
					break;
				}
			}
		}

		mAlbum = getIntent().getParcelableExtra(EXT_ALBUM_INFO);

		mCloudalbumUploadPhotoPresenterImpl = new CloudalbumUploadPhotoPresenterImpl(this);

		// Four columns: position 0 is the header view given to the adapter and spans all four,
		// while each album cell takes one column.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return position == 0 ? 4 : 1;
			}
		});
		mRecyclerView.setLayoutManager(gridLayoutManager);

		if (mAlbum != null) {
			type_uplaod = 2;
			mPiloAlbumExt = getIntent().getParcelableExtra(EXT_PILOT_DATA);
			mTvAlbumName.setVisibility(View.GONE);
			// Category 1 albums are labelled with the default album string instead of their title.
			if (mAlbum.getCategory() == 1) {
				CommonUtils.setTextWithEmotion(mTvUplaod,getString(R.string.cloudalbum_upload_to)
						+ getString(R.string.cloudalbum_default_album));
			} else {
				CommonUtils.setTextWithEmotion(mTvUplaod,
						getString(R.string.cloudalbum_upload_to) + CommonUtils.valueOf(mAlbum.getTitle()));
			}
			// An empty list leaves only the header in the grid, and no click listener is set, so
			// no album can be picked in this mode.
			mAlbumList = new ArrayList<Album>();
			mAlbumSelectAdapter = new AlbumSelectAdapter(CloudalbumUploadPhotoActivity.this, mAlbumList, mHeadView);
			mRecyclerView.setAdapter(mAlbumSelectAdapter);
		} else {
			type_uplaod = 1;
			mPiloAlbumExts = getIntent().getParcelableArrayListExtra(EXT_PILOT_DATA_LIST);

			// With no albums in the intent, the presenter fetches them and delivers the result to
			// setAlbumList.
			if (mAlbumList == null || mAlbumList.size() == 0) {
				mAlbumList = new ArrayList<Album>();
				mCloudalbumUploadPhotoPresenterImpl.getCloudalbumList();
			}
			mAlbumSelectAdapter = new AlbumSelectAdapter(CloudalbumUploadPhotoActivity.this, mAlbumList, mHeadView);
			mRecyclerView.setAdapter(mAlbumSelectAdapter);
			mAlbumSelectAdapter.setOnItemClickLitener(new AlbumSelectAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					// Only when the adapter reports view type 3 for position + 2 does the album at
					// position become the selection and update the name label.
					int type = mAlbumSelectAdapter.getItemViewType(position + 2);
					if (type == 3) {
						if (mAlbumList.get(position).getCategory() == 1) {
							CommonUtils.setTextWithEmotion(mTvAlbumName, getString(R.string.cloudalbum_default_album));
						} else {
							CommonUtils.setTextWithEmotion(mTvAlbumName, mAlbumList.get(position).getTitle());
						}
						mAlbumSelectAdapter.setSelectedPosition(position);
						mAlbumSelectAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onItemLongClick(View view, int position) {

				}

				@Override
				public void onItemAddAlbum() {
					showAddAlbumDialog();
				}
			});
			// When the albums came in the intent, the label starts with the default album string;
			// when they are fetched, setAlbumList sets it instead.
			if (mAlbumList != null && !mAlbumList.isEmpty()) {
				CommonUtils.setTextWithEmotion(mTvAlbumName, getString(R.string.cloudalbum_default_album));
			}
		}
		// Started last, after the views are set up, because its onPostExecute writes into
		// mPhotoAdd.
		new ImageDegreeTask().execute();
	}

	/**
	 *  展示添加相册对话框
	 */
	public void showAddAlbumDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.cloudalbum_add_album, null);
		final EmotionAppcompatEditText albumTitle = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
		tvTitleDialog = (TextView) view.findViewById(R.id.tv_title);
		tvTitleDialog.setVisibility(View.VISIBLE);
		tvAddDialogErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
		albumTitle.setSelection(albumTitle.getText().length());
		tvTitleDialog.setText(R.string.cloudalbum_create_album);
		albumTitle.addTextChangedListener(new IDialogTextWatch(tvAddDialogErrorTips));

		// autoDismiss(false) keeps the dialog open after OK so the empty-title error can show; a
		// successful create closes it in addAlbum, and Cancel closes it in onNegative.
		mDialogAddAlbum = new MaterialDialog.Builder(this).customView(view, false)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						tvAddDialogErrorTips.setVisibility(View.GONE);
						tvAddDialogErrorTips.setText("");
						// The title is trimmed, so a name made only of spaces counts as empty and
						// shows the error instead of reaching the presenter.
						String title = albumTitle.getText().toString().trim();
						if (TextUtils.isEmpty(title)) {
							tvAddDialogErrorTips.setVisibility(View.VISIBLE);
							tvAddDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
							return;
						}
						// The presenter answers through addAlbum on success or setAddAlbumErrTip
						// with an error text.
						mCloudalbumUploadPhotoPresenterImpl.addAlbum(title);
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
					}
				}).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).autoDismiss(false).show();

	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// The header is inflated with no parent because it is passed to AlbumSelectAdapter as item
		// 0 instead of being added to the layout.
		mHeadView = getLayoutInflater().inflate(R.layout.activity_cloudalbum_edit_photo_head, null);
		mTvAlbumName = (TextView) mHeadView.findViewById(R.id.tv_album_name);
		mEdtPhotoTitle = (EmotionAppcompatEditText) mHeadView.findViewById(R.id.edt_editphoto_name);
		mEdtPhotoDes = (EmotionAppcompatEditText) mHeadView.findViewById(R.id.edt_editphoto_des);
		mPhotoAdd = (ImageView) mHeadView.findViewById(R.id.iv_photo_add);
		mTvUplaod = (TextView) mHeadView.findViewById(R.id.tv_uploadto);
		mTvAlbumName.setVisibility(View.VISIBLE);
		mPhotoAdd.setVisibility(View.VISIBLE);

		mPhotoAdd.setOnClickListener(this);

		// Focuses the photo title field and asks for the soft keyboard as soon as the screen
		// opens.
		showSoftboard(mEdtPhotoTitle);
	}

	/**
	 * 初始化ToolBar
	 */
	private void initToolBar() {
		Toolbar mToolbar = (Toolbar) findViewById(com.nd.module_cloudalbum.R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mToolbar.setTitle(R.string.cloudalbum_upload_photo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.nd.module_cloudalbum.R.menu.cloudalbum_menu_upload_photo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == android.R.id.home) {
			Intent intent = new Intent();
			// Returns RESULT_OK with the refreshAlbumList flag so the caller knows whether an
			// album was created here.
			intent.putExtra("refreshAlbumList", isAddAlbum);
			setResult(RESULT_OK,intent);
			finish();
		} else if (id == com.nd.module_cloudalbum.R.id.cloudalbum_menu_upload) {
			uploadPhoto();
		}
		// Returns true for every item, so no menu selection is passed on further.
		return true;
	}

	/**
	 * 上传图片
	 */
	private void uploadPhoto() {
		if (type_uplaod == 2) {// 上传到指定相册
			if (!TextUtils.isEmpty(mImagePath)) {
				// An album without an id has no server album yet: the presenter creates one from
				// the title and pilot album id, and addAlbumForPilot then performs the upload.
				if (mAlbum == null || mAlbum.getAlbumId() == null) {// 先创建相册在上传图片
					mCloudalbumUploadPhotoPresenterImpl.addAlbumForPilot(mAlbum.getTitle(), mAlbum.getPilotAlbumId());
				} else {
					// The title is passed as typed, while the description is trimmed.
					mCloudalbumUploadPhotoPresenterImpl.upLoadPhoto(this, mAlbum.getAlbumId(), mImagePath, mEdtPhotoTitle
							.getText().toString().toString(),mEdtPhotoDes.getText().toString().trim());
				}

			} else {
				ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
			}
		} else {// 上传到选中的相册
			// The selected position must lie inside the list; with an empty list, size 0 is not
			// greater than position 0, so the album-empty toast is shown.
			if (mAlbumList != null && mAlbumList.size() > mAlbumSelectAdapter.getSelectedPosition()) {
				Album album = mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition());
				// Same two-step path as mode 2: create the album first, then upload from
				// addAlbumForPilot.
				if (album == null || album.getAlbumId() == null || TextUtils.isEmpty(album.getAlbumId())) {
					mCloudalbumUploadPhotoPresenterImpl.addAlbumForPilot(album.getTitle(), album.getPilotAlbumId());
				} else {
					if (!TextUtils.isEmpty(mImagePath)) {
						mCloudalbumUploadPhotoPresenterImpl.upLoadPhoto(this, album.getAlbumId(), mImagePath,
							         mEdtPhotoTitle.getText().toString().toString(),mEdtPhotoDes.getText().toString().trim());
					} else {
						ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
					}
				}
			} else {
				ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_album_empty);
			}
		}
	}

	@Override
	public void loading(boolean pIsLoading) {

	}

	@Override
	public void pending(int pStringResId) {
		// One indeterminate, non-cancelable dialog is built on the first call; later calls only
		// change its text.
		if (mProgressDlg == null) {
			mProgressDlg = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false)
					.content(getString(pStringResId)).build();

		} else {
			mProgressDlg.setContent(getString(pStringResId));
		}

		// The dialog is not shown while the activity is finishing, because its window would be
		// closed right away.
		if (!mProgressDlg.isShowing() && !isFinishing()) {
			mProgressDlg.show();
		}
	}

	@Override
	public void cleanPending() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			mProgressDlg.dismiss();
		}
	}

	@Override
	public void toast(String pStringRes) {
		ToastUtils.display(CloudalbumUploadPhotoActivity.this, pStringRes);
	}

	@Override
	public void errorToast(String errStr) {
		ToastUtils.display(CloudalbumUploadPhotoActivity.this,errStr);
	}

	@Override
	public void addAlbum(Album pAlbum) {
		// Closes the create dialog that autoDismiss(false) kept open.
		if (mDialogAddAlbum != null && mDialogAddAlbum.isShowing()) {
			mDialogAddAlbum.dismiss();
		}
		if (pAlbum == null) {
			ToastUtils.display(this, R.string.cloudalbum_add_album_failure);
		} else {
			// The new album goes right after the category 1 albums. For example, with [default(cat
			// 1), A, B] the count is 1, so the list becomes [default, new, A, B] and index 1 is
			// selected.
			mAlbumList.add(getNormalAlbumListFirstPosition(), pAlbum);
			mAlbumSelectAdapter.setSelectedPosition(getNormalAlbumListFirstPosition());
			mAlbumSelectAdapter.notifyDataSetChanged();
			isAddAlbum = true;
			ToastUtils.display(this, R.string.cloudalbum_add_album_success);
			// 改变要上传到的相册的名字
			int currentPosition = mAlbumSelectAdapter.getSelectedPosition();
			// The label changes only for a selected index above 0, so an album inserted at index 0
			// (no category 1 albums) leaves the label unchanged.
			if (currentPosition > 0 && currentPosition < mAlbumList.size()) {
				Album album = mAlbumList.get(currentPosition);
				if (album != null) {
					mTvAlbumName.setText(album.getTitle());
				}
			}
		}
	}

	@Override
	public void setAlbumList(List<Album> pAlbum) {
		// A null or empty result leaves the list and the label as they are.
		if (pAlbum == null || pAlbum.size() <= 0) {
			return;
		}
		mAlbumList.addAll(pAlbum);
		mAlbumSelectAdapter.notifyDataSetChanged();
		// The label shows the title of the adapter's current selection within the enlarged list.
		CommonUtils.setTextWithEmotion(mTvAlbumName, mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition()).getTitle());
	}

	@Override
	public void closeView(Photo pPhoto) {
		// Returns the uploaded Photo, with refreshAlbumList always true, so the caller can show it
		// and reload its list.
		ToastUtils.display(this,R.string.cloudalbum_upload_photo_success);
		Intent intent = new Intent();
		intent.putExtra(EXT_PHOTO_INFO, pPhoto);
		intent.putExtra("refreshAlbumList", true);
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	public void setAddAlbumErrTip(String pStringRes) {
		// The field stays null until the create dialog has been shown once, so earlier errors are
		// dropped.
		if(tvAddDialogErrorTips != null){
			tvAddDialogErrorTips.setVisibility(View.VISIBLE);
			tvAddDialogErrorTips.setText(pStringRes);
		}
	}

	@Override
	public void addAlbumForPilot(Album pAlbum) {
		// If creation returned no album or no id, nothing is uploaded and only a failure toast is
		// shown.
		if (pAlbum == null || pAlbum.getAlbumId() == null) {
			ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
		} else {
			// The created album replaces the id-less entry, so a retry uploads straight to it
			// instead of creating another album.
			if (type_uplaod == 2) {
				mAlbum = pAlbum;
			} else if (mAlbumList != null && mAlbumList.size() > mAlbumSelectAdapter.getSelectedPosition()) {
				mAlbumList.set(mAlbumSelectAdapter.getSelectedPosition(), pAlbum);
			}
			if (!TextUtils.isEmpty(mImagePath)) {
				mCloudalbumUploadPhotoPresenterImpl.upLoadPhoto(this, pAlbum.getAlbumId(), mImagePath, mEdtPhotoTitle
						.getText().toString().toString(),mEdtPhotoDes.getText().toString().trim());
			} else {
				ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
			}
			// Finds the pilot album data to link to; in mode 1 the loop keeps the last match, and
			// if nothing matches, null is passed on.
			PilotAlbumExt pilotAlbumExt = null;
			// 针对上传图片末创建相册且专辑不存在的情况
			if (type_uplaod == 1) {
				if (mPiloAlbumExts != null && mPiloAlbumExts.size() > 0) {
					for (PilotAlbumExt p : mPiloAlbumExts) {
						if (p.getPilotAlbum().getPilotAlbumId().equals(pAlbum.getPilotAlbumId())) {
							pilotAlbumExt = p;
						}
					}
				}
			} else {
				if (mPiloAlbumExt != null) {
					pilotAlbumExt = mPiloAlbumExt;
				}
			}
			// Records in PilotAlbumManager, for this owner, which real album id now backs the
			// pilot album.
			PilotAlbumManager.getInstance().addNormalAlbumForPilotAlbum(getAlbumOwner(), pilotAlbumExt,
					pAlbum.getAlbumId());
		}
	}

	@Override
	public void firstUpload() {
		// Hides the progress dialog before the session request; gotSession continues the upload.
		cleanPending();
		mCloudalbumUploadPhotoPresenterImpl.getSession();
	}

	@Override
	public void gotSession(Session pSession) {
		try {
			// The local file is sent under its own file name; the listener below continues the
			// flow once the transfer ends.
			TransmitDaoManager.normalUpload(this,pSession,mImagePath, new File(mImagePath).getName(), new IDataProcessListener() {
				@Override
				public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
					cleanPending();
					ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
				}

				@Override
				public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
					// Unknown JSON fields are ignored, so extra fields in the server reply don't
					// make the Dentry parse fail.
					ObjectMapper objectMapper = new ObjectMapper();
					objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
					try {
						Dentry dentry = objectMapper.readValue(result.toString(), Dentry.class);
						// The parsed Dentry goes back to the presenter together with the album id
						// for the current mode, so it can create the photo record.
						if (type_uplaod == 2) {
							if (!TextUtils.isEmpty(mImagePath)) {
								mCloudalbumUploadPhotoPresenterImpl.uploadPhoto(dentry, mAlbum.getAlbumId(), mImagePath, mEdtPhotoTitle
										.getText().toString().toString(),mEdtPhotoDes.getText().toString().trim());
							} else {
								ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
							}
						} else {
							if (mAlbumList != null && mAlbumList.size() > mAlbumSelectAdapter.getSelectedPosition()) {
								if (!TextUtils.isEmpty(mImagePath)) {
									mCloudalbumUploadPhotoPresenterImpl.uploadPhoto(dentry,
											mAlbumList.get(mAlbumSelectAdapter.getSelectedPosition()).getAlbumId(),
											mImagePath, mEdtPhotoTitle.getText().toString().toString(),mEdtPhotoDes.getText().toString().trim());
								} else {
									ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_photo_info_error);
								}
							} else {
								ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_album_empty);
							}
						}
					} catch (IOException e1) {
						// A reply that can't be read as a Dentry ends the flow like a failed
						// transfer.
						cleanPending();
						ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
					}

				}

				@Override
				public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

				}

				@Override
				public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

				}
			});

		} catch (DaoException e) {
			// Thrown when the transfer can't be started; the progress dialog is closed and a
			// failure toast shown.
			e.printStackTrace();
			cleanPending();
			ToastUtils.display(CloudalbumUploadPhotoActivity.this, R.string.cloudalbum_upload_photo_failure);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Counts category 1 albums anywhere in the list, not just leading ones, and returns 0 for a
	 * null or empty list. For example, [cat 1, cat 2, cat 2] gives 1, which addAlbum uses as the
	 * insert index.
	 */
	public int getNormalAlbumListFirstPosition() {
		int i = 0;
		if (mAlbumList != null && !mAlbumList.isEmpty()) {
			for (Album album : mAlbumList) {
				if (album.getCategory() == 1) {
					i++;
				}
			}
		}
		return i;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (R.id.iv_photo_add == i) {
			// Opens the large preview with the current, possibly corrected, path and the trimmed
			// title.
			CloudalbumBigPhotoActivity.start(this,mImagePath,mEdtPhotoTitle.getText().toString().trim());
		}
	}

	public void showSoftboard(EditText editText) {
		if (editText != null) {

			// The view is made focusable first, because requestFocus has no effect on a view that
			// can't take focus.
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			InputMethodManager inputManager = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.showSoftInput(editText, 0);
			}
		}
	}

	@Override
	public AlbumOwner getAlbumOwner() {
		// Built from the owner extras read in onCreate; both may be null if the intent lacked
		// them.
		return AlbumOwner.build(mOwnerUri, mOwnerType);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter, then dismisses any progress dialog so it doesn't outlive the
		// activity's window.
		if (mCloudalbumUploadPhotoPresenterImpl != null) {
			mCloudalbumUploadPhotoPresenterImpl.onDestroy();
		}
		cleanPending();

	}

	/**
	 * Executed with no arguments: correctImageDegree ignores params and works on the mImagePath
	 * field instead.
	 */
	class ImageDegreeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return correctImageDegree(params);
		}

		@Override
		protected void onPostExecute(String path) {
			showImage(path);
		}

		protected String correctImageDegree(String... params) {
			// Runs on the background thread and replaces mImagePath with the path
			// BitmapUtils.checkImageDegree returns, so the later upload and preview both use that
			// path.
			mImagePath = BitmapUtils.checkImageDegree(CloudalbumUploadPhotoActivity.this, mImagePath);
			return mImagePath;
		}

		protected void showImage(String path) {
			ImageUtils.displayImage(mPhotoAdd, "file://" + path);
		}
	}

}
