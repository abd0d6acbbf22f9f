package com.valvorix.video.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerReportViewComponent;
import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.view.contract.ReportVideoContract;
import com.valvorix.video.vo.Report;

public class ReportWindowFragment extends DialogFragment implements ReportVideoContract.View{

    public static final String TAG = "report_fragment";

    @BindView(R.id.information)
    TextView mInformation;
    @BindView(R.id.list_view)
    ListView mListView;

    private String mVideoId;
    private Report mReport;
    private Context mContext;
    private ReportVideoContract.Presenter mPresenter;

    public static ReportWindowFragment newInstance(String videoId) {
        ReportWindowFragment fragment = new ReportWindowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from onAttach, which the framework calls before onCreate, so it is
        // already set here.
        mPresenter = DaggerReportViewComponent.builder()
                .applicationComponent(((ValvoRixApplication) mContext.getApplicationContext())
                        .getApplicationComponent())
                .reportPresenterModule(new ReportPresenterModule(this))
                .build().getReportPresenter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id becomes an empty string. With no arguments at all, mVideoId stays null.
            mVideoId = bundle.getString("video_id", "");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_window, null);
        builder.setTitle(R.string.text_dialog_title_report)
                .setView(view)
                .setPositiveButton(R.string.text_dialog_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // send the request.
                        onPositiveClicked();
                    }
                })
                .setNegativeButton(R.string.text_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setCancelable(false);
        Dialog dialog = builder.create();
        // DialogFragment applies its own cancelable flag to the dialog, so the flag is set here as
        // well as on the builder.
        setCancelable(false);
        // Binding targets the inflated content view and must come before initContentView, which
        // uses both bound fields.
        ButterKnife.bind(this, view);

        initContentView();
        return dialog;
    }

    private void onPositiveClicked() {
        // Nothing is sent until a row has been tapped. The dialog still closes, because
        // AlertDialog buttons dismiss it after the click.
        if (mReport != null && mPresenter != null) {
            mPresenter.sendReport(mReport,
                    UserRepository.getGlobalCachedUser(mContext).getUserToken());
        }
    }

    private void initContentView() {
        // With single choice only one row stays checked, and the last row tapped decides the
        // report.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.copyright_report, android.R.layout.simple_list_item_single_choice);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mOnItemClickedListener);

        CharSequence information = getString(R.string.message_report_information);
        SpannableString spannable = new SpannableString(information);
        String reportEmail = getResources().getString(R.string.text_report_email);
        // startIndex is where the email text begins within the message. The underline, color and
        // link spans all cover that same range.
        int startIndex = information.toString().indexOf(reportEmail);

        spannable.setSpan(new UnderlineSpan(), startIndex,  startIndex + reportEmail.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(CompatUtils.getColor(mContext,R.color.blue_light)),
                startIndex,  startIndex + reportEmail.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // make the e-mail address a mailto link.
        spannable.setSpan(new URLSpan("mailto:feedback@support.example"),
                startIndex,  startIndex + reportEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mInformation.setText(spannable);
        // LinkMovementMethod is what makes the URLSpan respond to taps.
        mInformation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private final AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Reasons are numbered from 1: the first row gives 1 and the third gives 3.
            mReport = new Report(mVideoId, position + 1, null);
        }
    };

    @Override
    public void reportDone(boolean ok) {
        // Called by the presenter with the outcome. Only a toast follows; the dialog is not
        // touched here.
        NoticeUtils.toastShort(mContext, ok ? R.string.message_success_report_copyright
                : R.string.message_failed_report_copyright);
    }
}
