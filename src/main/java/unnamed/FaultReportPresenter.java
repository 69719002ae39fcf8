/*
 * Runs a fault report form. selectFaultType loads fault types and splits them by parentCode into
 * two FaultTypeAdapter lists for the view. submitFaultDetail builds the fault code from the
 * selections in both adapters. submitFaultReport takes the code as given. Both store the form
 * fields and, if images were handed in through uploadFaultImages, start loadFaultInfo. That method
 * uploads the first photo and, when a second exists, chains into submitFault, which uploads it and
 * joins both URLs. The last step is reportFault. Callers must run uploadFaultImages before
 * submitting, and submitFaultDetail needs the adapters that only a non-empty successful
 * selectFaultType creates.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BooleanResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.ui.adapter.FaultTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaultReportPresenter extends BasePresenter2<FaultReportContract.FaultReportView> implements FaultReportContract.FaultReportPresenter {
    private String orderNo;
    private String remark;
    private String contact;
    private String contactPhone;
    /**
     * URLs from uploads; loadFaultInfo resets it to hold just the first URL, so submitFault finds
     * that URL at index 0.
     */
    private List<String> uploadImage = new ArrayList<>();
    /**
     * Set only by submitFault, to the two joined URLs.
     */
    private String photoUrls = "";
    /**
     * Null until uploadFaultImages; both submit methods treat null and empty as no photos.
     */
    private ArrayList<ImageItem> images;
    /**
     * Used only to build the two FaultTypeAdapter instances.
     */
    private Context context;
    /**
     * Entries with parentCode 2; nextRows holds those with parentCode 3. The adapters are built on
     * these same list objects.
     */
    private List<FaultTypeBean.Result> firstRows = new ArrayList<>();
    private List<FaultTypeBean.Result> nextRows = new ArrayList<>();
    /**
     * Comma-joined selected fault ids sent with the report; "" until a submit method sets it.
     */
    private String faultCode = "";
    private FaultReportContract.FaultReportModel model = new FaultRepository();
    /**
     * Both adapters stay null until selectFaultType gets a successful non-empty list;
     * submitFaultDetail calls them without a null check.
     */
    private FaultTypeAdapter mAdapter1;
    private FaultTypeAdapter mAdapter2;

    public FaultReportPresenter(Context ctx, FaultReportContract.FaultReportView view) {
        super(view);
        this.context = ctx;
    }

    @Override
    public void selectFaultType(final int type) {
        // Loading is hidden on every result; a successful but empty list leaves the current
        // adapters and view as they are.
        view.showLoading(true);
        model.fetchFaultTypes(type, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<FaultTypeBean>() {
            @Override
            public void onResult(FaultTypeBean bean) {
                view.hideLoading();
                if (bean.isSuccess()) {
                    if (bean.getResult().size() > 0) {
                        showFaultTypeLists(bean.getResult());
                    }
                } else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    /**
     * 展示故障类型列表
     *
     * @param result
     */
    private void showFaultTypeLists(List<FaultTypeBean.Result> result) {
        // The lists are cleared and refilled in place rather than replaced, because the adapters
        // were constructed with these objects and are not rebuilt once they exist.
        firstRows.clear();
        nextRows.clear();
        for (int i = 0; i < result.size(); i++) {
            // Only parentCode 2 and 3 are kept. For codes [2, 3, 5], one entry goes to each list
            // and the 5 is dropped.
            if (2 == result.get(i).parentCode) {
                firstRows.add(result.get(i));
            } else if (3 == result.get(i).parentCode) {
                nextRows.add(result.get(i));
            }
        }
        // Both adapters are rebuilt if either is null; after that every call passes the same two
        // instances to the view.
        if (mAdapter1 == null || mAdapter2 == null) {
            mAdapter1 = new FaultTypeAdapter(context, firstRows);
            mAdapter2 = new FaultTypeAdapter(context, nextRows);
        }
        view.showFaultAdapters(mAdapter1, mAdapter2);
    }

    @Override
    public void submitFault(String token, String imagePath) {
        // Second step of the two-photo chain: this upload's URL is added after the one
        // loadFaultInfo stored.
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        model.uploadFaultPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult bean) {
                if (bean.getSuccess()) {
                    uploadImage.add(bean.getResult());
                    // With "a" stored by loadFaultInfo and this upload returning "b", photoUrls
                    // becomes "a,b".
                    photoUrls = uploadImage.get(0) + "," + uploadImage.get(1);
                    // Uses the order, remark and contact fields stored by the submit methods, not
                    // values passed to this method.
                    model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderNo, faultCode, remark, photoUrls, contact, contactPhone, new BaseModel2.ResultCallback<BooleanResult>() {
                        @Override
                        public void onResult(BooleanResult bean) {
                            if (bean.getSuccess()) {
                                if (bean.getResult()) {
                                    view.showMsg("提交成功，我们将尽快审核，谢谢！");
                                    view.finishAct();
                                } else {
                                    view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                                }
                            } else {
                                view.showMsg(bean.getErrorMsg());
                            }
                            // A returned result hides loading after its message; a request error
                            // goes to the lambda, which hides loading and shows the generic
                            // failure text.
                            view.hideLoading();
                        }
                    }, e -> {
                        view.hideLoading();
                        view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                    });
                } else {
                    // A failed second upload stops the chain with the server's message; nothing is
                    // reported.
                    view.hideLoading();
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void loadFaultInfo(String token, String imagePath) {
        // With more than one image, a successful first upload resets uploadImage to its URL and
        // hands off to submitFault for images.get(1). Images after the second are never uploaded.
        // A failed first upload hides loading and stops.
        if (images.size() > 1) {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            model.uploadFaultPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
                @Override
                public void onResult(CodeResult bean) {
                    if (bean.getSuccess()) {
                        uploadImage.clear();
                        uploadImage.add(bean.getResult());
                        // Each ImageItem's name is the upload token and its path the file.
                        submitFault(images.get(1).name, images.get(1).path);
                    } else {
                        view.hideLoading();
                        view.showMsg(bean.getErrorMsg());
                    }
                }
            });
        } else {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            model.uploadFaultPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
                @Override
                public void onResult(CodeResult bean) {
                    if (bean.getSuccess()) {
                        // Single photo: the returned URL goes straight into the report;
                        // uploadImage and photoUrls are left untouched.
                        model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderNo, faultCode, remark, bean.getResult(), contact, contactPhone, new BaseModel2.ResultCallback<BooleanResult>() {
                            @Override
                            public void onResult(BooleanResult bean) {
                                if (bean.getSuccess()) {
                                    if (bean.getResult()) {
                                        view.showMsg("提交成功，我们将尽快审核，谢谢！");
                                        view.finishAct();
                                    } else {
                                        view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                                    }
                                } else {
                                    view.showMsg(bean.getErrorMsg());
                                }
                                view.hideLoading();
                            }
                        }, e -> {
                            view.hideLoading();
                            view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                        });
                    } else {
                        view.hideLoading();
                        view.showMsg(bean.getErrorMsg());
                    }
                }
            });
        }
    }

    @Override
    public void submitFaultDetail(String orderId, String mark, String contacts, String contactMobile) {

        // Both adapters with selections give "ids1,ids2", for example "4" and "7" give "4,7". If
        // one adapter has none, only the other's ids are used, so no stray comma is sent.
        faultCode = mAdapter1.getSelectedIds() + "," + mAdapter2.getSelectedIds();

        if (mAdapter1.getSelectedCount() == 0) {
            faultCode = mAdapter2.getSelectedIds();
        } else if (mAdapter2.getSelectedCount() == 0) {
            faultCode = mAdapter1.getSelectedIds();
        }

        // With nothing selected in either adapter only a prompt is shown: no loading, no fields
        // stored, no request.
        if ((mAdapter1.getSelectedCount() + mAdapter2.getSelectedCount()) == 0) {
            view.showMsg(view.getResourceString(R.string.toast_choose_fault_type));
        } else {
            // Fields are stored before the upload chain starts, because its callbacks read them
            // from the fields.
            view.showLoading(true);
            this.orderNo = orderId;
            this.remark = mark;
            this.contact = contacts;
            this.contactPhone = contactMobile;
            // A null list and an empty list both send the report at once with "" as photos.
            if (images != null) {

                if (images.size() > 0) {
                    loadFaultInfo(images.get(0).name, images.get(0).path);
                } else {
                    // Passes the parameters directly; they hold the same values just stored in the
                    // fields.
                    model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, faultCode, mark, "", contacts, contactMobile, new BaseModel2.ResultCallback<BooleanResult>() {
                        @Override
                        public void onResult(BooleanResult bean) {
                            if (bean.getSuccess()) {
                                if (bean.getResult()) {
                                    view.showMsg("提交成功，我们将尽快审核，谢谢！");
                                    view.finishAct();
                                } else {
                                    view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                                }
                            } else {
                                view.showMsg(bean.getErrorMsg());
                            }
                            view.hideLoading();
                        }
                    }, e -> {
                        view.hideLoading();
                        view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                    });
                }

            } else {
                model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, faultCode, mark, "", contacts, contactMobile, new BaseModel2.ResultCallback<BooleanResult>() {
                    @Override
                    public void onResult(BooleanResult bean) {
                        if (bean.getSuccess()) {
                            if (bean.getResult()) {
                                view.showMsg("提交成功，我们将尽快审核，谢谢！");
                                view.finishAct();
                            } else {
                                view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                            }
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                        view.hideLoading();
                    }
                }, e -> {
                    view.hideLoading();
                    view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                });
            }
        }
    }

    @Override
    public void submitFaultReport(String orderId, String mark, String contacts, String contactMobile, String faultCode) {
        // Unlike submitFaultDetail, nothing is checked here: the given faultCode is stored and
        // sent as is, even if empty.
        view.showLoading(true);
        this.orderNo = orderId;
        this.remark = mark;
        this.contact = contacts;
        this.contactPhone = contactMobile;
        this.faultCode = faultCode;
        if (images != null) {

            if (images.size() > 0) {
                loadFaultInfo(images.get(0).name, images.get(0).path);
            } else {
                // this.faultCode was just set from the parameter, so the two are the same here.
                model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, this.faultCode, mark, "", contacts, contactMobile, new BaseModel2.ResultCallback<BooleanResult>() {
                    @Override
                    public void onResult(BooleanResult bean) {
                        if (bean.getSuccess()) {
                            if (bean.getResult()) {
                                view.showMsg("提交成功，我们将尽快审核，谢谢！");
                                view.finishAct();
                            } else {
                                view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                            }
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                        view.hideLoading();
                    }
                }, e -> {
                    view.hideLoading();
                    view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                });
            }

        } else {
            model.reportFault(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, this.faultCode, mark, "", contacts, contactMobile, new BaseModel2.ResultCallback<BooleanResult>() {
                @Override
                public void onResult(BooleanResult bean) {
                    if (bean.getSuccess()) {
                        if (bean.getResult()) {
                            view.showMsg("提交成功，我们将尽快审核，谢谢！");
                            view.finishAct();
                        } else {
                            view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
                        }
                    } else {
                        view.showMsg(bean.getErrorMsg());
                    }
                    view.hideLoading();
                }
            }, e -> {
                view.hideLoading();
                view.showMsg(view.getResourceString(R.string.toast_fault_report_failed));
            });
        }
    }

    @Override
    public void uploadFaultImages(ArrayList<ImageItem> images) {
        // Only the reference is kept; uploads start at the next submit call.
        this.images = images;
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
