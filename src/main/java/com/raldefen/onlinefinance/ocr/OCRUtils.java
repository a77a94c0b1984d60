/*
 * Sets up the shared request client for one of two recognition endpoints and turns an identity
 * card result into IDCardViewData for display. The constructor picks the endpoint by type: 1 for
 * identity cards, 2 for bank cards, and any other value leaves the client untouched.
 * getIDCardViewResult reads each text field through getRegionInfoText, so missing regions become
 * empty strings, and it packs the name and ID number rectangles into a flat int array.
 * IDCardResultCallback lets callers receive that data, or a failure code and message.
 */
package com.raldefen.onlinefinance.ocr;

import com.raldefen.onlinefinance.bean.auth.IDCardViewData;

public class OCRUtils {
    private static final String APP_ID="YOUR_APP_ID";
    private static final String APP_SECRET="YOUR_APP_SECRET";
    private static final String BANK_BASE_URL="https://cloudapi.linkface.cn/ocr/parse_bankcard_ocr_result";
    private static String IDCARD_BASE_URL="https://cloudapi.linkface.cn/ocr/parse_idcard_ocr_result";

    public interface IDCardResultCallback {
        void callback(IDCardViewData data);
        void fail(int code, String msg);
    }

    public OCRUtils(int ocr_type) {
        if (ocr_type==1){
            LFHttpRequestUtils.initClient(IDCARD_BASE_URL);
        }else if(ocr_type==2){
            LFHttpRequestUtils.initClient(BANK_BASE_URL);
        }

    }
    private IDCardViewData getIDCardViewResult(LFIdCardResult result) {
        IDCardViewData data = new IDCardViewData();
        // A null result yields a fresh data object with nothing set, not even side or validity.
        if (!(result != null)) {
            return data;
        }
        LFIdCardInfo info = result.getInfo();
        if (null != info) {
            LFIdCardRegionInfo name = info.getName();
            LFIdCardRegionInfo idNum = info.getIdNum();

            data.setStrName(getRegionInfoText(name));
            data.setStrSex(getRegionInfoText(info.getSex()));
            data.setStrNation(getRegionInfoText(info.getNation()));
            data.setStrYear(getRegionInfoText(info.getYear()));
            data.setStrMonth(getRegionInfoText(info.getMonth()));
            data.setStrDay(getRegionInfoText(info.getDay()));
            data.setStrAddress(getRegionInfoText(info.getAddress()));
            data.setStrID(getRegionInfoText(idNum));
            data.setStrAuthority(getRegionInfoText(info.getAuthority()));
            data.setStrValidity(getRegionInfoText(info.getValidity()));
            // 32 slots hold 8 rectangles of four ints; only slot 0 (indices 0 to 3) for the name
            // and slot 7 (indices 28 to 31) for the ID number are filled, and the rest stay 0.
            int[] valueRects = new int[32];
            valueRects = setValueRests(valueRects, name, 0);
            valueRects = setValueRests(valueRects, idNum, 7);
            data.setValueRects(valueRects);
        }
        // Validity and side are copied even when info is null.
        data.setValidity(result.getValid());
        data.setSide(getRecognizeSide(result.getSide()));
        return data;
    }

    /**
     * Only 2 maps to BACK; 1 and any unknown value map to FRONT.
     */
    private IDCardViewData.Side getRecognizeSide(int side) {
        IDCardViewData.Side recognizeSide = IDCardViewData.Side.FRONT;
        switch (side) {
            case 1:
                recognizeSide = IDCardViewData.Side.FRONT;
                break;
            case 2:
                recognizeSide = IDCardViewData.Side.BACK;
                break;
            default:
                recognizeSide = IDCardViewData.Side.FRONT;
                break;
        }
        return recognizeSide;
    }

    /**
     * Writes left, top, right and bottom from infoIndex * 4 onward, so index 7 fills 28 to 31. A
     * null info or region leaves those slots at 0, and the same array is modified and returned.
     */
    private int[] setValueRests(int[] rects, LFIdCardRegionInfo info, int infoIndex) {
        if (null != info) {
            LFRegion region = info.getTextRegion();
            if (null != region) {
                rects[(infoIndex * 4 + 0)] = region.getLeft();
                rects[(infoIndex * 4 + 1)] = region.getTop();
                rects[(infoIndex * 4 + 2)] = region.getRight();
                rects[(infoIndex * 4 + 3)] = region.getBottom();
            }
        }
        return rects;
    }

    /**
     * Returns an empty string for a missing region instead of null.
     */
    private String getRegionInfoText(LFIdCardRegionInfo regionInfo) {
        String ret = "";
        if (null != regionInfo) {
            ret = regionInfo.getText();
        }
        return ret;
    }

}
