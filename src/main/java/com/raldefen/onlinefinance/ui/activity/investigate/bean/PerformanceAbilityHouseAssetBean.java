/*
 * House-asset item of a repayment-ability investigation: a house value and a house loan selection,
 * plus eight InvestigateImages holders. Four holders cover the document categories (ownership
 * certificate, sale contract, purchase invoice, house details), and four are supplementary ones
 * for the same categories. The JSON constructor reads the shared fields through the base class,
 * maps the integer value and loan codes through their enums to ids and resource labels, and builds
 * the four main holders from nested objects, while the supplementary holders always start fresh.
 * hasBorrowerImages and hasInvestigateImages scan the four main holders, and getJsonArray flattens
 * each holder's investigation list under its own key for each house.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseLoan;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：还款能力房产资产
 */
public class PerformanceAbilityHouseAssetBean extends PerformanceAbilityBaseBean {

    /**
     * JSON字段
     */
    public static final String HOUSE_INFO_LIST = "HouseInfoList";
    private static final String HOUSE_VALUE = "HouseValue";
    private static final String HOUSE_LOAN = "HouseLoan";
    private static final String HOUSE_CERTIFICATE_IMAGES = "HouseCertificateImages";
    private static final String HOUSE_CONTRACT_IMAGES = "HouseContractImages";
    private static final String HOUSE_INVOICE_IMAGES = "HouseInvoiceImages";
    private static final String HOUSE_DETAILS_IMAGES = "HouseDetailsImages";
    private static final String HOUSE_CERTIFICATE = "HouseCertificate";
    private static final String HOUSE_CONTRACT = "HouseContract";
    private static final String HOUSE_INVOICE = "HouseInvoice";
    private static final String HOUSE_DETAILS = "HouseDetails";
    private static final String HOUSE_CERTIFICATE_ADD_IMAGES = "HouseCertificateAddImages";
    private static final String HOUSE_CONTRACT_ADD_IMAGES = "HouseContractAddImages";
    private static final String HOUSE_INVOICE_ADD_IMAGES = "HouseInvoiceAddImages";
    private static final String HOUSE_DETAILS_ADD_IMAGES = "HouseDetailsAddImages";


    /**
     * Selections whose id is what getJsonArray sends; the name is only a display label filled from
     * string resources.
     */
    public ItemSelectVo houseValue;
    public ItemSelectVo houseLoan;

    /**
     * The four main holders are built from the HouseCertificate, HouseContract, HouseInvoice and
     * HouseDetails objects. hasBorrowerImages and hasInvestigateImages dereference them directly,
     * so they are expected non-null, as both constructors leave them.
     */
    public InvestigateImages houseCertificateImages;//房产证

    public InvestigateImages houseContractImages;//买卖合同

    public InvestigateImages houseInvoiceImages;//购房发票

    public InvestigateImages houseDetailsImages;//房屋详细信息

    /**
     * Supplementary holders for the same four categories; they are never read from JSON and are
     * only sent under the AddImages keys.
     */
    public InvestigateImages houseCertificateAddImages;//房产证

    public InvestigateImages houseContractAddImages;//买卖合同

    public InvestigateImages houseInvoiceAddImages;//购房发票

    public InvestigateImages houseDetailsAddImages;//房屋详细信息

    /**
     * Every selection and holder starts as a new object, so the checks and getJsonArray can run on
     * a bean created in the app.
     */
    public PerformanceAbilityHouseAssetBean() {
        super();
        houseValue = new ItemSelectVo();
        houseLoan = new ItemSelectVo();
        houseCertificateImages = new InvestigateImages();//房产证

        houseContractImages = new InvestigateImages();//买卖合同

        houseInvoiceImages = new InvestigateImages();//购房发票

        houseDetailsImages = new InvestigateImages();//房屋详细信息

        houseCertificateAddImages = new InvestigateImages();//房产证

        houseContractAddImages = new InvestigateImages();//买卖合同

        houseInvoiceAddImages = new InvestigateImages();//购房发票

        houseDetailsAddImages = new InvestigateImages();//房屋详细信息
    }

    public PerformanceAbilityHouseAssetBean(JSONObject jsonObject) {
        super(jsonObject);
        // Supplementary holders are created fresh whatever the JSON contains; only the main
        // holders are parsed from it.
        this.houseCertificateAddImages = new InvestigateImages();
        this.houseContractAddImages = new InvestigateImages();
        this.houseInvoiceAddImages = new InvestigateImages();
        this.houseDetailsAddImages = new InvestigateImages();
        // Needs a non-null object; missing HouseValue or HouseLoan codes are read as 0 before the
        // enum lookups.
        HouseValue houseValueEnum = HouseValue.valueOf(jsonObject.optInt(HOUSE_VALUE));
        this.houseValue = new ItemSelectVo();
        this.houseValue.setId(houseValueEnum.getValue());
        // The label is loaded through the application context when the JSON is parsed, so that
        // context must already exist.
        this.houseValue.setName(OnLineApplication.getContext().getString(houseValueEnum.getDisplayId()));
        this.houseValue.setSelected(true);
        HouseLoan houseLoanEnum = HouseLoan.valueOf(jsonObject.optInt(HOUSE_LOAN));
        this.houseLoan = new ItemSelectVo();
        this.houseLoan.setId(houseLoanEnum.getValue());
        this.houseLoan.setName(OnLineApplication.getContext().getString(houseLoanEnum.getDisplayId()));
        this.houseLoan.setSelected(true);
        // 房产证
        this.houseCertificateImages = new InvestigateImages(jsonObject.optJSONObject(HOUSE_CERTIFICATE));
        // 买卖合同
        this.houseContractImages = new InvestigateImages(jsonObject.optJSONObject(HOUSE_CONTRACT));
        // 购房发票
        this.houseInvoiceImages = new InvestigateImages(jsonObject.optJSONObject(HOUSE_INVOICE));
        // 房屋详细信息
        this.houseDetailsImages = new InvestigateImages(jsonObject.optJSONObject(HOUSE_DETAILS));
    }

    /**
     * 是否有借款人资料
     *
     * @return true代表有，false代表没有
     */
    public boolean hasBorrowerImages() {
        // True as soon as any of the four main holders has at least one borrower picture, so a
        // single contract picture is enough; the supplementary holders are not consulted.
        return notNull(houseCertificateImages.borrowerImageList) ||
                notNull(houseContractImages.borrowerImageList) ||
                notNull(houseInvoiceImages.borrowerImageList) ||
                notNull(houseDetailsImages.borrowerImageList);
    }

    /**
     * 是否有采风图
     *
     * @return true代表有，false代表没有
     */
    public boolean hasInvestigateImages() {
        // Same scan, over the investigation lists of the four main holders.
        return notNull(houseCertificateImages.investigationImageList) ||
                notNull(houseContractImages.investigationImageList) ||
                notNull(houseInvoiceImages.investigationImageList) ||
                notNull(houseDetailsImages.investigationImageList);
    }

    /**
     * True only for a non-null list with at least one entry; an empty list gives false, just like
     * null.
     */
    private boolean notNull(List<PictureInfo> list) {
        return (null != list && 0 != list.size());
    }

    public static JSONArray getJsonArray(List<PerformanceAbilityHouseAssetBean> houseAssetList) {
        // A null list returns null, and an empty list returns an empty array.
        if (null == houseAssetList) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            int size = houseAssetList.size();
            for (int i = 0; i < size; i++) {
                PerformanceAbilityHouseAssetBean bean = houseAssetList.get(i);
                JSONObject jsonObject = new JSONObject();
                // Value and loan are sent by id as strings, so id 3 becomes "3".
                jsonObject.put(HOUSE_VALUE, String.valueOf(bean.houseValue.getId()));
                jsonObject.put(HOUSE_LOAN, String.valueOf(bean.houseLoan.getId()));
                // 房产证
                if (null != bean.houseCertificateImages) {
                    // Only each holder's investigation list is written, flattened to a FileID
                    // array under a key ending in Images, although the holder was read from a key
                    // without that suffix. A null list gives a null array from getPicJsonArray
                    // instead of an empty one.
                    jsonObject.put(HOUSE_CERTIFICATE_IMAGES, InvestigateImages.getPicJsonArray(bean.houseCertificateImages.investigationImageList));
                }
                // 买卖合同
                if (null != bean.houseContractImages) {
                    jsonObject.put(HOUSE_CONTRACT_IMAGES, InvestigateImages.getPicJsonArray(bean.houseContractImages.investigationImageList));
                }
                // 购房发票
                if (null != bean.houseInvoiceImages) {
                    jsonObject.put(HOUSE_INVOICE_IMAGES, InvestigateImages.getPicJsonArray(bean.houseInvoiceImages.investigationImageList));
                }
                // 房屋详细信息
                if (null != bean.houseDetailsImages) {
                    jsonObject.put(HOUSE_DETAILS_IMAGES, InvestigateImages.getPicJsonArray(bean.houseDetailsImages.investigationImageList));
                }
                // 房产证
                if (null != bean.houseCertificateAddImages) {
                    // These holders are never filled from JSON, so only pictures added in the app
                    // are sent under the AddImages keys.
                    jsonObject.put(HOUSE_CERTIFICATE_ADD_IMAGES, InvestigateImages.getPicJsonArray(bean.houseCertificateAddImages.investigationImageList));
                }
                // 买卖合同
                if (null != bean.houseContractAddImages) {
                    jsonObject.put(HOUSE_CONTRACT_ADD_IMAGES, InvestigateImages.getPicJsonArray(bean.houseContractAddImages.investigationImageList));
                }
                // 购房发票
                if (null != bean.houseInvoiceAddImages) {
                    jsonObject.put(HOUSE_INVOICE_ADD_IMAGES, InvestigateImages.getPicJsonArray(bean.houseInvoiceAddImages.investigationImageList));
                }
                // 房屋详细信息
                if (null != bean.houseDetailsAddImages) {
                    jsonObject.put(HOUSE_DETAILS_ADD_IMAGES, InvestigateImages.getPicJsonArray(bean.houseDetailsAddImages.investigationImageList));
                }
                // The bean's own inherited image lists are not sent; only its check result and
                // origin flag are, as strings.
                jsonObject.put(CHECK_RESULT, String.valueOf(bean.checkResult));
                jsonObject.put(FROM_BORROWER, String.valueOf(bean.fromBorrower));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // A failing put stops the loop; houses already added stay in the returned array.
            e.printStackTrace();
        }
        return jsonArray;
    }
}
