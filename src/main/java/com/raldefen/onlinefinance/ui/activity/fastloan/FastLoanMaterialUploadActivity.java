package com.raldefen.onlinefinance.ui.activity.fastloan;

/**
 * 快速借款材料上传：借款提交后材料尚未传完（fromSource 0）时进入，按 "projectId" 列出实名、授权、
 * 运营商等待上传的材料，与资料认证页相同。
 */
public class FastLoanMaterialUploadActivity extends FastLoanMaterialFurtherActivity {
}
