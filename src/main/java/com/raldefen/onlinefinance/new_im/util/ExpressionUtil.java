/*
 * Renders chat text with inline emoticon images. Bracketed tokens in a string are found with a
 * regex, looked up in a static token-to-drawable map built lazily from the Expression enum, and
 * covered by ImageSpans sized from the TextView's text size. Both setText overloads go through
 * setTextEmojAndLink, which gets the decorated string from getEmoticonsText and can add link spans
 * and a link movement method. getEmoticonsText memoizes its result per image size and content in
 * an instance cache. The token map is static and shared by every instance; each instance keeps its
 * own Context and cache.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil
{
	/**
	 * Keys are the bracketed tokens and values are drawable ids; it stays empty until
	 * createHashMap first runs inside findAllEmoticonElements.
	 */
	private static final Map<String, Integer> expressMap = new HashMap<String, Integer>();
	/**
	 * Used to load drawables in the getEmoticonsText path; stringToSpan uses the view's own
	 * context instead.
	 */
	private Context mContext;

	public ExpressionUtil(Context context)
	{
		mContext = context;
	}

	/**
	 * Keyed by image size plus "_" plus content, e.g. "36_hi [OK]", so the same text at another
	 * size is built separately; at most 100 entries are held, oldest evicted first.
	 */
	private final FIFOLimitedMemoryCache<String, SpannableString> SPANNABLE_CACHE = new FIFOLimitedMemoryCache<String, SpannableString>(100);

	/**
	 * A '[' followed by one to three non-whitespace characters and a ']', so every enum token must
	 * have at most three characters between its brackets to be matched.
	 */
	public static String pattern = "\\[\\S{1,3}\\]";// 包括数字

	/**
	 * Each constant pairs the exact bracketed token to match with a drawable id; replaceName is
	 * empty in every constant.
	 */
	public enum Expression
	{

		U_E001("[微笑]", "", R.drawable.expression_001),

		U_E002("[撇嘴]", "", R.drawable.expression_002),

		U_E003("[色]", "", R.drawable.expression_003),

		U_E004("[发呆]", "", R.drawable.expression_004),

		U_E005("[得意]", "", R.drawable.expression_005),

		U_E006("[流泪]", "", R.drawable.expression_006),

		U_E007("[害羞]", "", R.drawable.expression_007),

		U_E008("[闭嘴]", "", R.drawable.expression_008),

		U_E009("[睡]", "", R.drawable.expression_009),

		U_E010("[大哭]", "", R.drawable.expression_010),

		U_E011("[尴尬]", "", R.drawable.expression_011),

		U_E0012("[发怒]", "", R.drawable.expression_012),

		U_E013("[调皮]", "", R.drawable.expression_013),

		U_E014("[呲牙]", "", R.drawable.expression_014),

		U_E015("[惊讶]", "", R.drawable.expression_015),

		U_E0016("[难过]", "", R.drawable.expression_016),

		U_E017("[酷]", "", R.drawable.expression_017),

		U_E018("[冷汗]", "", R.drawable.expression_018),

		U_E019("[抓狂]", "", R.drawable.expression_019),

		U_E0020("[吐]", "", R.drawable.expression_020),

		U_E021("[偷笑]", "", R.drawable.expression_021),

		U_E022("[愉快]", "", R.drawable.expression_022),

		U_E023("[白眼]", "", R.drawable.expression_023),

		U_E0024("[傲慢]", "", R.drawable.expression_024),

		U_E025("[饥饿]", "", R.drawable.expression_025),

		U_E026("[困]", "", R.drawable.expression_026),

		U_E027("[惊恐]", "", R.drawable.expression_027),

		U_E0028("[流汗]", "", R.drawable.expression_028),

		U_E029("[憨笑]", "", R.drawable.expression_029),

		U_E030("[悠闲]", "", R.drawable.expression_030),

		U_E031("[奋斗]", "", R.drawable.expression_031),

		U_E0032("[咒骂]", "", R.drawable.expression_032),

		U_E033("[疑问]", "", R.drawable.expression_033),

		U_E034("[嘘]", "", R.drawable.expression_034),

		U_E035("[晕]", "", R.drawable.expression_035),

		U_E0036("[疯了]", "", R.drawable.expression_036),

		U_E037("[衰]", "", R.drawable.expression_037),

		U_E038("[骷髅]", "", R.drawable.expression_038),

		U_E039("[敲打]", "", R.drawable.expression_039),

		U_E040("[再见]", "", R.drawable.expression_040),

		U_E041("[擦汗]", "", R.drawable.expression_041),

		U_E042("[抠鼻]", "", R.drawable.expression_042),

		U_E043("[鼓掌]", "", R.drawable.expression_043),

		U_E044("[糗大了]", "", R.drawable.expression_044),

		U_E045("[坏笑]", "", R.drawable.expression_045),

		U_E046("[左哼哼]", "", R.drawable.expression_046),

		U_E047("[右哼哼]", "", R.drawable.expression_047),

		U_E048("[哈欠]", "", R.drawable.expression_048),

		U_E049("[鄙视]", "", R.drawable.expression_049),

		U_E050("[委屈]", "", R.drawable.expression_050),

		U_E051("[快哭了]", "", R.drawable.expression_051),

		U_E052("[阴险]", "", R.drawable.expression_052),

		U_E053("[亲亲]", "", R.drawable.expression_053),

		U_E054("[吓]", "", R.drawable.expression_054),

		U_E055("[可怜]", "", R.drawable.expression_055),

		U_E056("[菜刀]", "", R.drawable.expression_056),

		U_E057("[西瓜]", "", R.drawable.expression_057),

		U_E058("[啤酒]", "", R.drawable.expression_058),

		U_E059("[篮球]", "", R.drawable.expression_059),

		U_E060("[乒乓]", "", R.drawable.expression_060),

		U_E061("[咖啡]", "", R.drawable.expression_061),

		U_E062("[饭]", "", R.drawable.expression_062),

		U_E063("[猪头]", "", R.drawable.expression_063),

		U_E064("[玫瑰]", "", R.drawable.expression_064),

		U_E065("[凋谢]", "", R.drawable.expression_065),

		U_E066("[嘴唇]", "", R.drawable.expression_066),

		U_E067("[爱心]", "", R.drawable.expression_067),

		U_E068("[心碎]", "", R.drawable.expression_068),

		U_E069("[蛋糕]", "", R.drawable.expression_069),

		U_E070("[闪电]", "", R.drawable.expression_070),

		U_E071("[炸弹]", "", R.drawable.expression_071),

		U_E072("[刀]", "", R.drawable.expression_072),

		U_E073("[足球]", "", R.drawable.expression_073),

		U_E074("[瓢虫]", "", R.drawable.expression_074),

		U_E075("[便便]", "", R.drawable.expression_075),

		U_E076("[月亮]", "", R.drawable.expression_076),

		U_E077("[太阳]", "", R.drawable.expression_077),

		U_E078("[礼物]", "", R.drawable.expression_078),

		U_E079("[拥抱]", "", R.drawable.expression_079),

		U_E080("[强]", "", R.drawable.expression_080),

		U_E081("[弱]", "", R.drawable.expression_081),

		U_E082("[握手]", "", R.drawable.expression_082),

		U_E083("[胜利]", "", R.drawable.expression_083),

		U_E0084("[抱拳]", "", R.drawable.expression_084),

		U_E085("[勾引]", "", R.drawable.expression_085),

		U_E086("[拳头]", "", R.drawable.expression_086),

		U_E087("[差劲]", "", R.drawable.expression_087),

		U_E088("[爱你]", "", R.drawable.expression_088),

		U_E089("[NO]", "", R.drawable.expression_089),

		U_E090("[OK]", "", R.drawable.expression_090),

		U_E091("[爱情]", "", R.drawable.expression_091),

		U_E092("[飞吻]", "", R.drawable.expression_092),

		U_E093("[跳跳]", "", R.drawable.expression_093),

		U_E094("[发抖]", "", R.drawable.expression_094),

		U_E095("[怄火]", "", R.drawable.expression_095),

		U_E096("[转圈]", "", R.drawable.expression_096),

		U_E097("[磕头]", "", R.drawable.expression_097),

		U_E098("[回头]", "", R.drawable.expression_098),

		U_E099("[跳绳]", "", R.drawable.expression_099),

		U_E100("[投降]", "", R.drawable.expression_100);

		/**
		 * Must include the brackets, since lookup compares it with the whole regex match.
		 */
		private String resName;
		private String replaceName;
		private int resId;

		private Expression(String resName, String replaceName, int resId)
		{
			this.resName = resName;
			this.replaceName = replaceName;
			this.resId = resId;
		}

		public String getResName()
		{
			return resName;
		}

		public void setResName(String resName)
		{
			this.resName = resName;
		}

		public String getReplaceName()
		{
			return replaceName;
		}

		public void setReplaceName(String replaceName)
		{
			this.replaceName = replaceName;
		}

		public int getResId()
		{
			return resId;
		}

		public void setResId(int resId)
		{
			this.resId = resId;
		}

	}

	/**
	 * Emoticon edge in pixels is 1.3 times the text size, truncated: a 28px text size gives 36.
	 */
	public int getImageSpanSizeFromTextView(TextView textView)
	{
		return (int) (textView.getTextSize() * 1.3);
	}

	public void setText(TextView _displayTV, String msgString)
	{
		setTextEmojAndLink(_displayTV, msgString, false);
	}

	/**
	 * isTrue selects whether link detection runs on the message.
	 */
	public void setText(TextView _displayTV, String msgString, boolean isTrue)
	{
		setTextEmojAndLink(_displayTV, msgString, isTrue);
	}

	/**
	 * A null view or null message leaves the view unchanged.
	 */
	private void setTextEmojAndLink(TextView _displayTV, String msgString, boolean isLink)
	{
		if ((_displayTV == null) || (msgString == null))
		{
			return;
		}
		SpannableString spannableString = getEmoticonsText(msgString, getImageSpanSizeFromTextView(_displayTV));
		// Copying into a new builder keeps link spans added below off the cached SpannableString
		// that later calls get back.
		SpannableStringBuilder msg = new SpannableStringBuilder(spannableString);

		if (isLink)
		{
			try
			{
				Spannable spannable;
				if (spannableString instanceof Spannable)
				{
					// Links are added to msg itself, the builder that is displayed, so emoticon
					// and link spans end up on the same text.
					spannable = (Spannable) msg;
				} else
				{
					spannable = Spannable.Factory.getInstance().newSpannable(msgString);
				}
				if (spannable != null)
				{
					MyLinkifyUtil.addLinks(spannable);
				}
				// spannable 确保可以span 启动 link
				_displayTV.setText(msg, TextView.BufferType.SPANNABLE);
				// The link movement method is what makes the link spans respond to taps.
				_displayTV.setMovementMethod(MyLinkMovementMethod.getInstance());
			} catch (Exception e)
			{
				Logs.logE(e);
				// On failure the text is still shown with its emoticons, but without the link
				// movement method.
				_displayTV.setText(msg, TextView.BufferType.SPANNABLE);
			}
		} else
		{
			_displayTV.setText(msg, TextView.BufferType.SPANNABLE);
		}

	}

	/**
	 * On a cache hit the same SpannableString object is returned, so spans a caller added to it
	 * directly would show for later callers with equal size and content.
	 */
	public SpannableString getEmoticonsText(String content, int imageSpanSize)
	{
		SpannableString spannableString = SPANNABLE_CACHE.get(imageSpanSize + "_" + content);

		if (null == spannableString)
		{
			spannableString = new SpannableString(content);
			// Positions come from the regex over the same content string, so they are valid
			// offsets into spannableString.
			List<Element> elements = findAllEmoticonElements(content);
			setEmoticonSpans(mContext, spannableString, elements, imageSpanSize);
			SPANNABLE_CACHE.put(imageSpanSize + "_" + content, spannableString);
		}

		return spannableString;
	}

	/**
	 * The per-call SparseArray loads each drawable once per string: "[OK][OK]" loads one drawable
	 * and both spans share it.
	 */
	private void setEmoticonSpans(Context context, Spannable s, List<Element> elements, int imageSpanSize)
	{
		SparseArray<Drawable> cachedEmoticons = new SparseArray<Drawable>();
		ImageSpan span;
		for (Element element : elements)
		{

			// Tokens the regex matches but the map lacks, such as "[abc]", stay as plain text.
			if (expressMap.containsKey(element.string))
			{

				// EXCLUSIVE_EXCLUSIVE below keeps text typed at either edge of the token out of
				// the image span.
				span = createSizedImageSpan(context, cachedEmoticons, expressMap.get(element.string), imageSpanSize);

				if (element.start >= 0)
				{
					s.setSpan(span, element.start, element.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * With a null cache, as stringToSpan passes, the drawable is loaded on every call.
	 */
	private ImageSpan createSizedImageSpan(Context context, SparseArray<Drawable> sCachedEmoticons, int resId, int pxSize)
	{
		Drawable drawable = null;
		if (sCachedEmoticons != null)
		{
			drawable = sCachedEmoticons.get(resId);
		}
		if (drawable == null)
		{
			drawable = context.getResources().getDrawable(resId);
			// The image is pxSize square and shifted 2px right: with pxSize 36 the bounds are left
			// 2, top 0, right 38, bottom 36.
			drawable.setBounds(2, 0, pxSize + 2, pxSize);
			if (sCachedEmoticons != null)
			{
				sCachedEmoticons.put(resId, drawable);
			}
		}
		return new ImageSpan(drawable);
	}

	private List<Element> findAllEmoticonElements(CharSequence text)
	{
		return findAllEmoticonElements(text, 0);
	}

	/**
	 * index is added to every match position so matches in a substring can be reported as offsets
	 * in a larger text; the shown caller passes 0.
	 */
	private List<Element> findAllEmoticonElements(CharSequence text, int index)
	{
		if (text == null)
		{
			throw new IllegalArgumentException("Shouldn't be null");
		}
		// The map must be filled before setEmoticonSpans looks tokens up, which is why it is built
		// here rather than in the constructor.
		createHashMap();
		List<Element> elements = new ArrayList<Element>();
		// The pattern is compiled on each call.
		Matcher matcher = Pattern.compile(pattern).matcher(text);
		while (matcher.find())
		{
			elements.add(new Element(matcher.start() + index, matcher.end() + index, matcher.group()));
		}
		return elements;
	}

	private void createHashMap()
	{
		// The first call sees 0 entries against 100 constants and fills the map; later calls find
		// equal sizes and skip the rebuild.
		if ((expressMap != null) && (expressMap.size() != Expression.values().length))
		{
			expressMap.clear();
			for (Expression express : Expression.values())
			{
				expressMap.put(express.getResName(), express.getResId());
			}
		}
	}

	/**
	 * Returns the token text, e.g. "[OK]", with one ImageSpan across its whole length, so the
	 * underlying string is still the token that getEmoticonsText can turn back into an image; a
	 * null view or expression gives null.
	 */
	public SpannableString stringToSpan(Expression expression, TextView view)
	{
		if ((view == null) || (expression == null))
		{
			return null;
		}
		Context context = view.getContext();
		ImageSpan span = createSizedImageSpan(context, null, expression.getResId(), getImageSpanSizeFromTextView(view));
		SpannableString spannableString = new SpannableString(expression.getResName());
		spannableString.setSpan(span, 0, expression.getResName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
