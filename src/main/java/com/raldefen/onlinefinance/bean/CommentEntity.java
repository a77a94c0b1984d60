/*
 * Decodes a loan's review summary from a JSON string: the total count, the average, a count for
 * each star level, a list of Evaluation entries and a list of Impression tags ordered by count.
 * decode(String) is the only way to create one, because the constructor is private. It returns
 * null when the text is not JSON or TotalCount or AvgCount is missing. Problems inside the two
 * lists are absorbed instead: bad entries shorten the impression list, and they leave null
 * elements in the evaluation list.
 */
package com.raldefen.onlinefinance.bean;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款详情评价
 * 
 */
public class CommentEntity implements Serializable{

	private static final long serialVersionUID = 2L;
	
	/**
	 * 总评价数
	 */
	private int mTotalCount;
	/**
	 * 总分
	 */
	private String mAvgCount;

	/**
	 * 1星个数
	 */
	private int mOneStarCount;

	/**
	 * 2星个数
	 */
	private int mTwoStarCount;

	/**
	 * 3星个数
	 */
	private int mThreeStarCount;
	/**
	 * 4星个数
	 */
	private int mFourStarCount;
	/**
	 * 5星个数
	 */
	private int mFiveStarCount;
	

	/**
	 * Does nothing despite its throws clause; being private, it forces creation through decode.
	 */
	private CommentEntity() throws JSONException{
	}
	
	
	
	/**
	 * 印象
	 * 
	 */
	public static class Impression implements Serializable {
		/**
		 * 印象名字
		 */
		private String mImpressionName;
		/**
		 * 印象个数
		 */
		private int mImpressionNumber;
		
		/**
		 * A missing ImpressionWords array, or a bad entry, ends the loop early. Entries read
		 * before that point are kept and still sorted, and the result is never null.
		 */
		public static List<Impression> decode(JSONObject json) {
			List<Impression> list = new ArrayList<Impression>();
			try {
				JSONArray jsonArray = json.getJSONArray("ImpressionWords");
				for(int i = 0 ; i<jsonArray.length() ; i++) {
					Impression mImpression = new Impression();
					JSONObject o = jsonArray.getJSONObject(i);
					mImpression.mImpressionName = o.getString("ImpressionName");
					mImpression.mImpressionNumber = o.getInt("ImpressionNumber");
					// Zero or negative counts are dropped, so they never reach the sort.
					if(mImpression.mImpressionNumber>0){//排除标签值为0的摸个值
						list.add(mImpression);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
            // 按个数从大到小排序
            for (int i=0; i < list.size(); i++) {
                for (int j = list.size()-1; j >= i+1; j--) {
                    // The comparison is strict, so equal counts keep their input order. For
                    // example, counts [2,5,3] become [5,2,3] after the first pass and [5,3,2]
                    // after the second.
                    if (list.get(j).mImpressionNumber > list.get(j - 1).mImpressionNumber) {
                        Impression  tmp = list.get(j);
                        list.set(j, list.get(j - 1));
                        list.set(j - 1, tmp);
                    }
                }
            }
			return list;
		}
	
		

		public String getImpressionName() {
			return mImpressionName;
		}

		/**
		 * 印象名字加个数显示
		 */
		public Spanned getShowName() {
			// Appends the count as small text right after the name, so name "A" with 3 shows as A
			// followed by a smaller 3.
			return Html.fromHtml(mImpressionName + "<small>" + mImpressionNumber + "</small>");
		}

		public int getImpressionNumber() {
			return mImpressionNumber;
		}
		
		private Impression(){};
	}

	
	/**
	 * Despite the throws clause, every exception is caught, so a missing EvaluationList gives an
	 * empty list. Evaluation.decode returns null for a bad entry and that null is still added, so
	 * elements may be null.
	 */
	public static List<Evaluation> getEvaluationList(JSONObject json) throws JSONException {
		List<Evaluation> list = new ArrayList<Evaluation>();
		JSONArray jsonArray = null;
		try {
			jsonArray = json.getJSONArray("EvaluationList");
			for (int i = 0; i < jsonArray.length(); i++) {
				Evaluation ev = Evaluation
						.decode(jsonArray.getJSONObject(i));
				list.add(ev);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Bean decoding
	 */
	public static CommentEntity decode(String content) {
		CommentEntity comment;
		try {

			comment = new CommentEntity();

			JSONObject json = new JSONObject(content);

			// Only TotalCount and AvgCount are required, and either one missing makes decode
			// return null. The star counts use optInt, which gives 0 when a key is absent.
			comment.mTotalCount = json.getInt("TotalCount");
			comment.mAvgCount = json.getString("AvgCount");
			comment.mOneStarCount = json.optInt("OneStarCount");
			comment.mTwoStarCount = json.optInt("TwoStarCount");
			comment.mThreeStarCount = json.optInt("ThreeStarCount");
			comment.mFourStarCount = json.optInt("FourStarCount");
			comment.mFiveStarCount = json.optInt("FiveStarCount");

			comment.mEvaluationList = getEvaluationList(json);
			comment.mImpressionList = Impression.decode(json);
						
		} catch (Exception e) {
			e.printStackTrace();
			comment = null;
		}

		return comment;
	}
	
	
	/**
	 * 评价
	 * 
	 */
	public static class Evaluation implements Serializable{
		
		private static final long serialVersionUID = 1L;

		/**
		 * 描述
		 */
		private String mDescription;
		/**
		 * 昵称
		 */
		private String mNickName;
		/**
		 * 评论日期
		 */
		private String mAddDate;
		/**
		 * 评论评分
		 */
		private String mScore;
		/**
		 * 头像
		 */
		private String mHeadImage;
		/**
		 * Any missing field returns null for the whole entry rather than a partly filled object.
		 */
		public static Evaluation decode(JSONObject json) {
			Evaluation mEvaluation;
			try {

				mEvaluation = new Evaluation();
				mEvaluation.mDescription = json.getString("Description");
				mEvaluation.mNickName = json.getString("NickName");
				mEvaluation.mAddDate = json.getString("AddDate");
				//保留小数点后一位，向下取整
				mEvaluation.mScore = String.valueOf(Math.floor(json.getDouble("Score")*10)/10);
				mEvaluation.mHeadImage = json.getString("HeadImage");

			} catch (Exception e) {
				e.printStackTrace();
				mEvaluation = null;
			}

			return mEvaluation;
		}
		/**
		 * 描述
		 */
		public String getDescription() {
			return mDescription;
		}
		public void setDescription(String mDescription) {
			this.mDescription = mDescription;
		}
		/**
		 * 昵称
		 */
		public String getNickName() {
			return mNickName;
		}
		public void setNickName(String mNickName) {
			this.mNickName = mNickName;
		}
		/**
		 * 评论日期
		 */
		public String getAddDate() {
			return mAddDate;
		}
		public void setAddDate(String mAddDate) {
			this.mAddDate = mAddDate;
		}
		/**
		 * 评论评分
		 */
		public String getScore() {
			return mScore;
		}
		/**
		 * 头像
		 */
		public String getHeadImage() {
			return mHeadImage;
		}
		private Evaluation(){}

	}




	/**
	 * 印象列表
	 */
	private List<Impression> mImpressionList;
	/**
	 * 评价列表
	 */
	private List<Evaluation> mEvaluationList;

	public int getTotalCount() {
		return mTotalCount;
	}

	public String getAvgCount() {
		return mAvgCount;
	}

	public int getOneStarCount() {
		return mOneStarCount;
	}

	public int getTwoStarCount() {
		return mTwoStarCount;
	}

	public int getThreeStarCount() {
		return mThreeStarCount;
	}

	public int getFourStarCount() {
		return mFourStarCount;
	}

	public int getFiveStarCount() {
		return mFiveStarCount;
	}

	public List<Impression> getImpressionList() {
		return mImpressionList;
	}

	public List<Evaluation> getEvaluationList() {
		return mEvaluationList;
	}
}
