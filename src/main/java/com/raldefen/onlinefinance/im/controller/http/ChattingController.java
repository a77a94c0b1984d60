/*
 * Posts a code 8003 request that asks the server to assign a customer service contact, optionally
 * a given one, and decodes the reply into a Qx2Info. Only code 8003 is parsed; other codes and
 * decode failures yield null.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.im.model.Qx2Info;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

public class ChattingController extends BaseController {
    public ChattingController(String mediatorName){
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        Qx2Info responseInfo = null;
        switch(returnCode){
            // Qx2Info decodes the data itself; on any exception the error is logged and null is
            // returned instead of the partly filled object.
            case 8003://需要解析数据
            {
                responseInfo = new Qx2Info();
                try{
                    responseInfo.decode(data);
                }catch(Exception ex){
                    Logs.logE(ex);
                    responseInfo = null;
                }
            }
            break;
        }
        return responseInfo;
    }


    /**
     * 请求分配钱小二
     * @param customerServiceId 指定客服Id
     */
    public void requestQx2(int customerServiceId){
        HttpRequest2 request = new HttpRequest2(mediatorName, 8003,R.string.im_get_qx2info);
        Logs.v("HTTP","请求分配钱小二");
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try{
            // type is fixed at 1. customer_service_id is added only for a positive id, so 0 or
            // less sends no preferred contact.
            obj.put("type",1);
            //指定客服id
            if (customerServiceId>0){
                obj.put("customer_service_id",customerServiceId);
            }
        }catch(Exception exp){
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }
}
