/*
 * Shows the cached user's profile and lets each row be edited through a dialog. A name, intro,
 * gender or birthday edit updates the screen at once and sends one form field, with the cached
 * user token, to an UpdateInfoContract presenter that Dagger builds in onCreate. The avatar row
 * leads, after a permission check that may return through handlePermissionResult, to either an
 * image picker or the camera, and both results come back through onActivityResult. The presenter
 * reports back through the show methods, setProgressIndicator and showError.
 */
package com.valvorix.video.module.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerUpdateInfoComponent;
import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.ImageLoader;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.view.SingleChoiceDialog;
import com.valvorix.video.view.SingleInputDialog;
import com.valvorix.video.view.fragment.DatePickerFragment;
import com.valvorix.video.view.fragment.LoadingFragment;
import com.valvorix.video.vo.Member;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AccountFragment extends BaseFragment implements UpdateInfoContract.View,
        SingleInputDialog.OnTextInputListener, SingleChoiceDialog.OnItemSelectedListener,
        DatePickerFragment.OnDateSetListener, PickImageFragment.OnSelectListener {
    /**
     * Both request codes are matched in onActivityResult to tell a picked image from a captured
     * photo.
     */
    public static final int REQUEST_PICK_IMAGE = 40;
    private static final int REQUEST_IMAGE_CAPTURE = 41;
    private static final int INPUT_TYPE_NAME = 1;
    private static final int INPUT_TYPE_INTRO = 2;
    /**
     * Bundle key under which mPhotoURI survives recreation of the fragment.
     */
    private static final String KEY_PHOTO_URI = "photo_uri";
    @BindView(R.id.ic_head)
    CircleImageView mHeadIcon;
    @BindView(R.id.nickname)
    TextView mName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.saying)
    TextView mSaying;
    @BindView(R.id.progress_small)
    ProgressBar mAvatarProgressBar;
    private UpdateInfoContract.Presenter mPresenter;
    private Uri mPhotoURI;
    private Context mContext;
    private LoadingFragment mFragment;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @OnClick({R.id.change_icon, R.id.change_name, R.id.change_gender,
            R.id.change_birthday, R.id.change_saying})
    public void changeProfile(View view) {
        switch (view.getId()) {
            case R.id.change_icon: {
                PickImageFragment fragment = PickImageFragment.newInstance();
                fragment.show(getChildFragmentManager(), "choose_photo_fragment");
                break;
            }
            case R.id.change_name: {
                // INPUT_TYPE_NAME and INPUT_TYPE_INTRO are the two values onTextInputted maps to
                // form fields.
                showSingleInputDialog(INPUT_TYPE_NAME, getString(R.string.text_hint_input_name));
                break;
            }
            case R.id.change_gender: {
                showGenderSelectDialog();
                break;
            }
            case R.id.change_birthday: {
                showDatePicker();
                break;
            }
            case R.id.change_saying: {
                showSingleInputDialog(INPUT_TYPE_INTRO,
                        getString(R.string.text_hint_input_introduction));
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showDatePicker() {
        DatePickerFragment fragment = DatePickerFragment.newInstance();
        fragment.show(getChildFragmentManager(), "datepicker_fragment");
    }

    private void showGenderSelectDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog.Builder()
                .items(R.array.genders)
                .title(getString(R.string.text_dialog_title_select_gender))
                .build();
        dialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    private void showSingleInputDialog(int inputType, String hint) {
        SingleInputDialog dialog = new SingleInputDialog.Builder(inputType)
                .hint(hint)
                .build();
        dialog.show(getChildFragmentManager(), "SingleInputDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for repository reads, image loading, date formatting and toasts.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output URI if the fragment was recreated while the camera app was
        // open, so the capture result still knows where the photo went.
        if (savedInstanceState != null) {
            mPhotoURI = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
        // The presenter is built before onCreateView, with this fragment as its view, so it exists
        // before any dialog can trigger an update.
        mPresenter = DaggerUpdateInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .updateInfoPresenterModule(new UpdateInfoPresenterModule(this))
                .build()
                .getUpdateInfoPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null mPhotoURI is stored as null and read back as null.
        outState.putParcelable(KEY_PHOTO_URI, mPhotoURI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Views must be bound before setupUserInfo writes to them.
        ButterKnife.bind(this, view);
        // The loading dialog exists only from here on, so setProgressIndicator with a non-avatar
        // type must not be called before onCreateView.
        mFragment = LoadingFragment.newInstance(getString(R.string.message_prompting_syncing));
        setupToolbar(view, true);
        setToolbarTitle(getString(R.string.text_title_fragment_account),
                Gravity.CENTER);
        setupUserInfo();
        return view;
    }

    private void setupUserInfo() {
        // The cached member is dereferenced directly, so a user must already be cached when this
        // screen opens.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        LogUtils.LOGD(getClass().getSimpleName(), "member is " + member.toString());
        showAvatar(member.getAvatar());
        showBirthday(member.getBirthday());
        showGender(member.getGender(mContext));
        showIntro(member.getSaying());
        showName(member.getNickname());
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader.loadImage(mContext, mHeadIcon, url,
                R.drawable.ic_placeholder_user);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showGender(String gender) {
        mGender.setText(gender);
    }

    @Override
    public void showBirthday(long birthday) {
        // birthday is in milliseconds and is rendered in the device locale's date format.
        mBirthday.setText(DateTimeUtils.formatToLocaleDate(mContext, birthday));
    }

    @Override
    public void showIntro(String intro) {
        mSaying.setText(intro);
    }

    @Override
    public void setProgressIndicator(@UpdateInfoContract.View.IndicatorType int type,
                                     boolean active) {
        // type 1 is the avatar indicator, anything else uses the loading dialog
        if (type == 1) {
            // The avatar spinner uses GONE, not INVISIBLE, so it takes no room while hidden.
            mAvatarProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        } else {
            if (active) {
                // Shows the same LoadingFragment instance each time, so show and dismiss calls
                // must alternate.
                mFragment.show(getChildFragmentManager(), "loading_fragment");
            } else {
                mFragment.dismiss();
            }
        }
    }

    @Override
    public boolean isInactive() {
        // True whenever the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        NoticeUtils.toastShort(mContext, R.string.message_error_update_user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the token is read once for whichever branch
        // runs.
        if (resultCode == Activity.RESULT_OK) {
            String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The picked image's URI comes from the result intent, and a null intent is
                // ignored.
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtils.LOGD(getClass().getSimpleName(), "uri " + uri);
                    mPresenter.updateUserAvatar(userToken, uri);
                }
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                LogUtils.LOGD(getClass().getSimpleName(), "photo uri " + mPhotoURI);
                // A capture result is read from mPhotoURI, set in dispatchTakePictureIntent or
                // restored in onCreate, not from the intent.
                mPresenter.updateUserAvatar(userToken, mPhotoURI);
            }
        }
    }

    private void requestPermissionBeforePick() {
        BaseActivity activity = (BaseActivity) getActivity();

        // A false return means no permission request was made, so the picker opens now. Otherwise
        // it opens from handlePermissionResult.
        if (!activity.requestPermissionIfNeeded(
                BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // With the permission already granted, the picker opens immediately.
            startPickIntent();
        }
    }

    private void startPickIntent() {
        // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
        // ACTION_GET_CONTENT inside a chooser. Both paths report back under REQUEST_PICK_IMAGE.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser
                            (intent, getResources().getString(R.string.text_dialog_title_select_picture)),
                    REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onTextInputted(int inputType, String input) {
        // The map holds the one edited field under its form key, for example a name "Ann" becomes
        // member[nickname]=Ann. Any other input type still calls updateUserInfo, with an empty
        // map.
        HashMap<String, String> map = new HashMap<>(1);
        switch (inputType) {
            case INPUT_TYPE_NAME: {
                map.put("member[nickname]", input);
                showName(input);
                break;
            }
            case INPUT_TYPE_INTRO: {
                map.put("member[slogan]", input);
                showIntro(input);
                break;
            }
            default:
                break;
        }
        mPresenter.updateUserInfo(UserRepository.getGlobalCachedUser(mContext)
                .getUserToken(), map);
    }

    @Override
    public void onItemSelected(int which) {
        // which is the gender index, shown through Member's label lookup and sent as a decimal
        // string, so index 1 sends member[gender]=1.
        showGender(Member.getGender(mContext, which));
        HashMap<String, String> map = new HashMap<>();
        map.put("member[gender]", Integer.toString(which));
        mPresenter.updateUserInfo(UserRepository.getGlobalCachedUser(mContext)
                .getUserToken(), map);
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        // The picked date becomes milliseconds once, and that value is both displayed and sent
        // formatted as yyyy/MM/dd, for example 1990/03/05.
        long mills = DateTimeUtils.getMills(year, month, dayOfMonth);
        showBirthday(mills);
        HashMap<String, String> map = new HashMap<>();
        map.put("member[birthday]", DateTimeUtils.formatMills(mills, "yyyy/MM/dd"));
        mPresenter.updateUserInfo(UserRepository.getGlobalCachedUser(mContext)
                .getUserToken(), map);
    }

    /**
     * requestCode tells which flow was waiting: storage alone leads to the picker, the camera
     * group to capture. A denied request does nothing.
     */
    public void handlePermissionResult(int requestCode, boolean result) {
        // A denied request does nothing.
        if (requestCode == BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL) {
            if (result) {
                startPickIntent();
            }
        } else if (requestCode == BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP) {
            if (result)
                dispatchTakePictureIntent();
        }
    }

    @Override
    public void onSelectWhich(int which) {
        // Option 1 starts the picker flow and option 2 the camera flow, and any other value is
        // ignored.
        switch (which) {
            case 1: {
                requestPermissionBeforePick();
                break;
            }
            case 2: {
                requestPermissionBeforeCapture();
                break;
            }
            default:
                break;
        }
    }

    private void requestPermissionBeforeCapture() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Storage and camera permissions share one request code, so handlePermissionResult
        // receives a single boolean for the pair.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!activity.requestPermissionIfNeeded(BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP,
                permissions)) {
            // With both permissions already granted, the camera opens immediately.
            dispatchTakePictureIntent();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle image capture, nothing happens.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                // mPhotoURI is set before launching so both onActivityResult and
                // onSaveInstanceState see the file the camera writes to.
                mPhotoURI = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix has the form JPEG_<yyyyMMdd_HHmmss>_, and File.createTempFile appends a
        // generated number before ".jpg", so two photos taken in the same second still get
        // distinct names.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the shared public Pictures directory, which is why
        // WRITE_EXTERNAL_STORAGE is requested before capture.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }
}
