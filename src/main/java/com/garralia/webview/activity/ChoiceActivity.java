/*
 * Shows a choice screen for a goods item's variants. It reads the mode, the variant list and the
 * default ids from the launching Intent, builds one tag row (single level) or a colour row feeding
 * a spec row (two levels), and keeps the chosen variant's id, price, image, spec text and activity
 * data in fields. Tag clicks rewrite those fields and reload the preview image with Glide. In
 * two-level mode the chosen indices are stored in two SharedPreferences files, so rebuilt tags can
 * restore their checked state. The action button either sends an add-to-cart request or passes a
 * one-line cart list to ActivityNavigator. A successful add triggers a cart-count request, and the
 * count reply passes the number on and finishes the screen.
 */
package com.garralia.webview.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.widget.BeautyNumView;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.BuyModel;
import com.garralia.webview.model.GoodsDetailsModel;
import com.garralia.webview.model.MValsModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AddCartEngine;
import com.garralia.webview.net.ShopCartNumEngine;
import com.garralia.webview.view.ShapeImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型选择
 */
public class ChoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initViews. Key "one" holds the checked colour index in two-level mode. This
     * class only writes it and never clears it, so the value outlives rebuilds of the colour tags.
     */
    public static SharedPreferences specOnePrefs;
    /**
     * Key "two" holds the checked second-level spec index in two-level mode. It is read each time
     * a spec tag is built.
     */
    public static SharedPreferences specTwoPrefs;
    private ImageView closeImage;
    private View rootView;
    private LinearLayout linearLayout;
    private TextView typeText;
    private TextView priceText;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout specFlowLayout;
    private TextView addCartButton;
    private BeautyNumView numberView;
    private ShapeImageView goodsImage;
    private TextView tipText;
    /**
     * Text of the last ADDCART_FAILURE reply, shown as a toast.
     */
    private String errorMessage = "";
    private List<MValsModel> mValModels;
    /**
     * Id of the chosen variant. It is sent to AddCartEngine and parsed with Integer.parseInt for
     * the order line, so it must hold a numeric string by the time the button is pressed.
     */
    private String selectedGoodsId = "";
    /**
     * One label per colorList entry, at the same index, so a tag position indexes colorList
     * directly.
     */
    private List<String> colorNames = null;
    private ArrayList<GoodsDetailsModel.GoodsColorList> colorList;
    /**
     * Labels of the second row. In two-level mode the list is rebuilt from the checked colour's
     * variants every time that colour tag is built.
     */
    private List<String> specValues;
    private String goodsName = "";
    /**
     * Spec text for the order line. It is the bare spec value in single-level mode and
     * "colourName:specVal" after a two-level selection.
     */
    private String specValue = "";
    /**
     * Price for the order line: the activity price when isActivityGoods is "1", otherwise the
     * regular price string.
     */
    private String price="";
    /**
     * Image path without the server prefix. It is posted with CHOICE_IMAGE_TYPE when adding to the
     * cart or closing.
     */
    private String mainImagePath;
    /**
     * Full image URL including the server prefix, used as the order line's image.
     */
    private String goodsImageUrl="";
    /**
     * Single-level variants taken from the "goodsList" extra. The tag position indexes this list
     * and buyModels alike.
     */
    private List<GoodsDetailsModel.Prod.GoodsColorListIs> specList;
    int placeholderIndex = 0;
    /**
     * In single-level mode this also marks the checked spec tag, starting at 0, the first variant.
     */
    int selectedColorIndex=0;// 多规格选中的规格
    int selectedSpecIndex=0;// 选中的二级规格
    /**
     * "1" marks an activity goods item. It is parsed as an int for the order line.
     */
    private String isActivityGoods="";
    private String activityPrice="";// 活动价格
    /**
     * Taken from the Intent and only copied into the order line.
     */
    private String activityId="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spec_choice;
    }

    @Override
    protected void initViews() {
        // Both preference files must be open before setUpSpecPicker, because the two-level tag
        // adapters read them while building tags.
        specOnePrefs = getSharedPreferences("specone", MODE_PRIVATE);
        specTwoPrefs = getSharedPreferences("spectwo", MODE_PRIVATE);
        // setUpSpecPicker looks up closeImage, so bindListeners must run after it.
        setUpSpecPicker();
        bindListeners();
    }

    @Override
    protected void loadData() {

    }

    private void bindListeners() {
        closeImage.setOnClickListener(this);
    }

    /**
     * Quantity sent with the cart request or order line. It starts at 1 and is updated by the
     * number view's listener and by the keyboard-hidden branch of the layout listener.
     */
    private int buyCount=1;
    private void setUpSpecPicker() {
        numberView = (BeautyNumView) findViewById(R.id.beautyNumView);
        // Sets the number field's cursor drawable through TextView's private field by reflection.
        // If the field is absent or inaccessible, the exception is swallowed and the default
        // cursor stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(numberView.numberEdit, R.drawable.editext_cursor);
        } catch (Exception e) {
        }
        goodsImage = (ShapeImageView) findViewById(R.id.ivGoods);
        colorFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        rootView = findViewById(R.id.rootView);
        // Each row allows at most one selected tag.
        colorFlowLayout.setMaxSelectCount(1);
        specFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayoutSpec);
        specFlowLayout.setMaxSelectCount(1);
        addCartButton = (TextView) findViewById(R.id.addShopCar);
        typeText= (TextView) findViewById(R.id.tvTYpe);
        closeImage= (ImageView) findViewById(R.id.ivCancel);
        priceText= (TextView) findViewById(R.id.tvMoney_select);
        linearLayout= (LinearLayout) findViewById(R.id.llLinearLayout);
        // isEnable "0" builds the single-level row and "1" builds the colour and spec rows. Any
        // other value builds no tags, but the quantity listeners below are still set up.
        String isEnable=getIntent().getStringExtra("isEnable");
        String text=getIntent().getStringExtra("text");
        activityId=getIntent().getStringExtra("activityId");
        // The button text also picks the action in onClick: the add-to-cart label sends a cart
        // request, and any other text opens the order flow.
        addCartButton.setText(text);
        if (isEnable.equals("0")){// 单规格
            typeText.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
            // The code reads element 0 below, so this list must hold at least one variant.
            specList= (List<GoodsDetailsModel.Prod.GoodsColorListIs>) getIntent().getSerializableExtra("goodsList");
            specValues=new ArrayList<>();
            for(int j=0;j<specList.size();j++){
                specValues.add(specList.get(j).getSpecVal());
            }
            // The first variant is the default selection, matching selectedColorIndex's start
            // value of 0.
            mainImagePath=specList.get(0).getMianImgStr();
            Glide
                    .with(getApplicationContext())
                    .load("http://203.0.113.10:8080/"+ specList.get(0).getMianImgStr()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
                    .into(goodsImage);
            goodsImageUrl="http://203.0.113.10:8080/"+ specList.get(0).getMianImgStr();
            // Example: with isActivityGoods "1", activityPrice "9.90" and goodsPriceStr "12.00",
            // price becomes "9.90" and the label shows "¥9.90". With "0" it shows "¥12.00".
            if (specList.get(0).getIsActivityGoods().equals("1")){
                price=specList.get(0).getActivityPrice();
            }else{
                price=specList.get(0).getGoodsPriceStr();
            }
            isActivityGoods=specList.get(0).getIsActivityGoods();
            activityPrice=specList.get(0).getActivityPrice();
            specValue=specList.get(0).getSpecVal();
            goodsName=getIntent().getStringExtra("name");
            priceText.setText("¥" + price);
            // Built in parallel with specList, one model per variant. Its price field holds the
            // regular price, so the click handler takes the activity price from specList.
            final List<BuyModel> buyModels = new ArrayList<>();
            for(int j = 0; j<specList.size(); j++){
                BuyModel buyModel=new BuyModel();
                buyModel.setId(specList.get(j).getId());
                buyModel.setName(getIntent().getStringExtra("name"));
                buyModel.setImagePath("http://203.0.113.10:8080/"+ specList.get(j).getMianImgStr());
                buyModel.setPrice(specList.get(j).getGoodsPriceStr());
                buyModel.setType(specList.get(j).getSpecVal());
                buyModel.setMoney(specList.get(j).getGoodsPriceStr());
                buyModels.add(buyModel);
            }
            // The default variant id, used if the user never taps a tag.
            selectedGoodsId=buyModels.get(0).getId();
            if (specValues != null){
                TagAdapter<String> tagAdapter = new TagAdapter<String>(specValues) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        CheckBox tv = (CheckBox) LayoutInflater.from(ChoiceActivity.this).inflate(R.layout.tag_item, specFlowLayout, false);
                        tv.setText(s);
                        tv.setChecked(position == selectedColorIndex);
                        // Stock is parsed as an int, so each variant's stock string must be
                        // numeric.
                        if (Integer.parseInt(specList.get(position).getStock())>0){
                            // Each in-stock tag built here turns the shared add button red and
                            // sets the listener. An out-of-stock tag clears the listener and greys
                            // it only when it is the selected tag.
                            addCartButton.setOnClickListener(ChoiceActivity.this);
                            addCartButton.setBackgroundColor(Color.parseColor("#E53935"));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Re-reads the stock at click time before enabling the button
                                    // again.
                                    if(Integer.parseInt(specList.get(position).getStock())!=0){
                                        addCartButton.setOnClickListener(ChoiceActivity.this);
                                        addCartButton.setBackgroundColor(Color.parseColor("#E53935"));
                                    }
                                    // A CheckBox toggles itself when clicked, so re-checking the
                                    // already selected tag keeps the single selection from being
                                    // cleared.
                                    if(selectedColorIndex == position){
                                        tv.setChecked(true);
                                    }else {
                                        // A different tag: every selection field moves to the
                                        // variant at this position.
                                        selectedColorIndex=position;
                                        selectedGoodsId=buyModels.get(position).getId();
                                        goodsName=buyModels.get(position).getName();
                                        // the image path already carries the server prefix
                                        goodsImageUrl=buyModels.get(position).getImagePath();
                                        // Same activity-or-regular rule as the initial price,
                                        // applied to the tapped variant.
                                        price=specList.get(position).getIsActivityGoods().equals("1") ? specList.get(position).getActivityPrice() : buyModels.get(position).getPrice();
                                        specValue=buyModels.get(position).getType();
                                        if (specList.get(position).getIsActivityGoods().equals("1")){
                                            priceText.setText("¥" + specList.get(position).getActivityPrice());
                                        }else{
                                            priceText.setText("¥" + specList.get(position).getGoodsPriceStr());
                                        }
                                        isActivityGoods=specList.get(position).getIsActivityGoods();
                                        activityPrice=specList.get(position).getActivityPrice();
                                        mainImagePath=specList.get(position).getMianImgStr();
                                        Glide
                                                .with(getApplicationContext())
                                                .load("http://203.0.113.10:8080/"+specList.get(position).getMianImgStr()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(goodsImage);
                                        loadData();
                                    }
                                }
                            });
                        }else {
                            // An out-of-stock tag gets the disabled background and no click
                            // listener, so tapping it changes no selection field.
                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_no));
                            if (position == selectedColorIndex) {
                                addCartButton.setOnClickListener(null);
                                addCartButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
                            }
                        }
                        return tv;
                    }
                };
                specFlowLayout.setAdapter(tagAdapter);
            }
        }else if(isEnable.equals("1")){// 多规格
            // In two-level mode each colour entry holds its variants in getGoodsRespses. Colour
            // 0's variant 0 supplies the defaults, so both lists must be non-empty.
            colorList= (ArrayList<GoodsDetailsModel.GoodsColorList>) getIntent().getSerializableExtra("goodsList");
            // specId is matched against a colour's spec value id, and goodsId against a variant's
            // id, to pick the initially checked tags.
            final String specId=getIntent().getStringExtra("specId");
            String spec=getIntent().getStringExtra("spec");
            final String goodsId=getIntent().getStringExtra("goodsid");
            typeText.setText(spec);
            colorNames = new ArrayList<>();
            // The defaults come from the first colour's first variant, whatever specId or goodsId
            // say. The checked tags built later may replace them.
            mainImagePath=colorList.get(0).getGoodsRespses().get(0).getMianImgStr();
            Glide
                    .with(getApplicationContext())
                    .load("http://203.0.113.10:8080/"+colorList.get(0).getGoodsRespses().get(0).getMianImgStr()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(goodsImage);
            if (colorList.get(0).getGoodsRespses().get(0).getIsActivityGoods().equals("1")){
                price=colorList.get(0).getGoodsRespses().get(0).getActivityPrice();
            }else{
                price=colorList.get(0).getGoodsRespses().get(0).getGoodsPriceStr();
            }
            isActivityGoods=colorList.get(0).getGoodsRespses().get(0).getIsActivityGoods();
            activityPrice=colorList.get(0).getGoodsRespses().get(0).getActivityPrice();
            goodsImageUrl="http://203.0.113.10:8080/"+colorList.get(0).getGoodsRespses().get(0).getMianImgStr();
            specValue=colorList.get(0).getGoodsRespses().get(0).getSpecVal();
            priceText.setText("¥" + price);
            goodsName=getIntent().getStringExtra("name");
            selectedGoodsId=colorList.get(0).getGoodsRespses().get(0).getId();
            for(int i=0;i<colorList.size();i++){
                colorNames.add(colorList.get(i).getSpecValueName());
            }
            if (colorNames != null){
                TagAdapter<String> tagAdapter = new TagAdapter<String>(colorNames) {
                    @Override
                    public View getView(FlowLayout parent, final int position, String s) {
                        final CheckBox tv = (CheckBox) LayoutInflater.from(ChoiceActivity.this).inflate(R.layout.tag_item, colorFlowLayout, false);
                        tv.setText(s);
                        // A stored index in "one" wins over specId. The value -1 means nothing is
                        // stored yet. Example: with nothing stored, specId "7", and the colour at
                        // position 2 having value id 7, selectedColorIndex becomes 2 and only that
                        // tag is checked.
                        selectedColorIndex=specOnePrefs.getInt("one", -1);
                        if(selectedColorIndex==-1){
                            // Prefixing "" turns getSpecValueId into a String so it can be
                            // compared with the specId extra (the first goods' colour value id). A
                            // missing extra matches no tag, so none is checked.
                            if((""+colorList.get(position).getSpecValueId()).equals(specId)){
                                selectedColorIndex=position;
                                tv.setChecked(position == selectedColorIndex);
                            }
                        }else{
                            // Only the stored index is checked. Other tags stay unchecked.
                            tv.setChecked(position == selectedColorIndex);
                        }
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-checks the already selected colour so the click cannot clear
                                // it.
                                if(selectedColorIndex == position){
                                    tv.setChecked(true);
                                }else {
                                    selectedColorIndex=position;
                                    // Written with commit before notifyDataChanged, because the
                                    // rebuild reads "one" again to decide which colour tag is
                                    // checked.
                                    specOnePrefs.edit().putInt("one", position).commit();
                                    // A new colour selects its first variant for price, image, id
                                    // and spec text until the spec row is rebuilt.
                                    if (colorList.get(position).getGoodsRespses().get(0).getIsActivityGoods().equals("1")){
                                        priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(0).getActivityPrice());
                                    }else{
                                        priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(0).getGoodsPriceStr());
                                    }
                                    isActivityGoods=colorList.get(position).getGoodsRespses().get(0).getIsActivityGoods();
                                    activityPrice=colorList.get(position).getGoodsRespses().get(0).getActivityPrice();
                                    mainImagePath=colorList.get(position).getGoodsRespses().get(0).getMianImgStr();
                                    Glide
                                            .with(getApplicationContext())
                                            .load("http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(0).getMianImgStr()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(goodsImage);
                                    selectedGoodsId=colorList.get(position).getGoodsRespses().get(0).getId();
                                    goodsImageUrl="http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(0).getMianImgStr();
                                    // Example: colour "Red" with first spec "M" gives "Red:M".
                                    specValue=colorList.get(position).getSpecValueName()+":"+colorList.get(position).getGoodsRespses().get(0).getSpecVal();
                                    // isActivityGoods and activityPrice were just set from this
                                    // colour's first variant, so the ternary picks that variant's
                                    // price.
                                    price=isActivityGoods.equals("1") ? activityPrice : colorList.get(position).getGoodsRespses().get(0).getGoodsPriceStr();
                                    loadData();
                                    // the colour tags are built again, so the spec tags follow this colour
                                    notifyDataChanged();
                                }
                            }
                        });
                        // Only the checked colour builds the spec row. Each rebuild replaces the
                        // spec adapter with that colour's variants.
                        if (tv.isChecked()){
                            specValues=new ArrayList<>();

                            for(int j=0;j<colorList.get(position).getGoodsRespses().size();j++){
                                specValues.add(colorList.get(position).getGoodsRespses().get(j).getSpecVal());
                            }
                            if (specValues != null){
                                TagAdapter<String> specAdapter = new TagAdapter<String>(specValues) {
                                    @Override
                                    public View getView(FlowLayout parent, final int position2, String s) {
                                        final CheckBox tv = (CheckBox) LayoutInflater.from(ChoiceActivity.this).inflate(R.layout.tag_item, specFlowLayout, false);
                                        tv.setText(s);
                                        // Spec tags whose stock parses to 0 or less take the else
                                        // branch, which gives the disabled background and no
                                        // listener.
                                        if(Integer.parseInt(colorList.get(position).getGoodsRespses().get(position2).getStock())>0){
                                            // The add button gets its enabled colour and listener
                                            // here only when the first spec of the colour is in
                                            // stock.
                                            if (position2==0){
                                                addCartButton.setOnClickListener(ChoiceActivity.this);
                                                addCartButton.setBackgroundColor(Color.parseColor("#E53935"));
                                            }
                                            // A stored index in "two" wins over the goodsId extra.
                                            // The same stored index is applied to whichever colour
                                            // is currently checked.
                                            selectedSpecIndex=specTwoPrefs.getInt("two", -1);
                                            if(selectedSpecIndex==-1){
                                                if((String.valueOf(colorList.get(position).getGoodsRespses().get(position2).getId())).equals(goodsId)){
                                                    selectedSpecIndex=position2;
                                                    tv.setChecked(position2 == selectedSpecIndex);
                                                }
                                            }else{
                                                tv.setChecked(position2 == selectedSpecIndex);
                                            }

                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Enables the add button again whenever the tapped
                                                    // spec's stock is not negative.
                                                    if(Integer.parseInt(colorList.get(position).getGoodsRespses().get(position2).getStock())>=0){
                                                        addCartButton.setOnClickListener(ChoiceActivity.this);
                                                        addCartButton.setBackgroundColor(Color.parseColor("#E53935"));
                                                    }
                                                    // Re-checks the already selected spec so the click
                                                    // cannot clear it.
                                                    if(selectedSpecIndex == position2){
                                                        tv.setChecked(true);
                                                    }else {
                                                        selectedSpecIndex=position2;
                                                        // Stored so the next rebuild of the spec row,
                                                        // triggered by a colour change, checks the same
                                                        // position.
                                                        specTwoPrefs.edit().putInt("two", position2).commit();
                                                        tv.setTextColor(Color.WHITE);
                                                        if (colorList.get(position).getGoodsRespses().get(position2).getIsActivityGoods().equals("1")){
                                                            priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(position2).getActivityPrice());
                                                        }else{
                                                            priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(position2).getGoodsPriceStr());
                                                        }
                                                        isActivityGoods=colorList.get(position).getGoodsRespses().get(position2).getIsActivityGoods();
                                                        activityPrice=colorList.get(position).getGoodsRespses().get(position2).getActivityPrice();
                                                        mainImagePath=colorList.get(position).getGoodsRespses().get(position2).getMianImgStr();
                                                        Glide
                                                                .with(getApplicationContext())
                                                                .load("http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(position2).getMianImgStr()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                                .into(goodsImage);
                                                        selectedGoodsId=colorList.get(position).getGoodsRespses().get(position2).getId();
                                                        goodsImageUrl="http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(position2).getMianImgStr();
                                                        // Combines the colour name and the spec value, for
                                                        // example "Red" and "M" give "Red:M".
                                                        specValue=colorList.get(position).getSpecValueName()+":"+colorList.get(position).getGoodsRespses().get(position2).getSpecVal();
                                                        // Uses the isActivityGoods and activityPrice values
                                                        // assigned just above for this spec.
                                                        price=isActivityGoods.equals("1") ? activityPrice : colorList.get(position).getGoodsRespses().get(position2).getGoodsPriceStr();

                                                        loadData();
                                                    }
                                                }
                                            });
                                            // A spec tag checked at build time copies its
                                            // variant's data into the selection fields. After a
                                            // colour change this overrides the first-variant
                                            // defaults set in the colour click.
                                            if(tv.isChecked()){
                                                if (colorList.get(position).getGoodsRespses().get(position2).getIsActivityGoods().equals("1")){
                                                    priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(position2).getActivityPrice());
                                                }else{
                                                    priceText.setText("¥" + colorList.get(position).getGoodsRespses().get(position2).getGoodsPriceStr());
                                                }
                                                isActivityGoods=colorList.get(position).getGoodsRespses().get(position2).getIsActivityGoods();
                                                activityPrice=colorList.get(position).getGoodsRespses().get(position2).getActivityPrice();
                                                mainImagePath=colorList.get(position).getGoodsRespses().get(position2).getMianImgStr();
                                                Glide
                                                        .with(getApplicationContext())
                                                        .load("http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(position2).getMianImgStr()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                        .into(goodsImage);
                                                selectedGoodsId=colorList.get(position).getGoodsRespses().get(position2).getId();
                                                goodsImageUrl="http://203.0.113.10:8080/"+colorList.get(position).getGoodsRespses().get(position2).getMianImgStr();
                                                specValue=colorList.get(position).getSpecValueName()+":"+colorList.get(position).getGoodsRespses().get(position2).getSpecVal();
                                                price=isActivityGoods.equals("1") ? activityPrice : colorList.get(position).getGoodsRespses().get(position2).getGoodsPriceStr();

                                                // The posted list holds the colour position first
                                                // and the chosen variant id second.
                                                List<Object> list = new ArrayList<Object>();
                                                list.add(position);//位置
                                                list.add(selectedGoodsId);//型号id
                                                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CHOICE_CLICK, null, list));

                                            }
                                        }else {
                                            // Disabled background. No listener is attached, so the
                                            // spec cannot be chosen.
                                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_no));
                                        }

                                        return tv;
                                    }
                                };
                                specFlowLayout.setAdapter(specAdapter);
                            }
                        }


                        return tv;
                    }
                };
                colorFlowLayout.setAdapter(tagAdapter);
            }
        }
        // Infers soft keyboard visibility from how much of the screen the window's visible frame
        // leaves uncovered.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight(); //屏幕高度
                final Rect rect = new Rect();
                //测量屏幕多高
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: with a screen height of 1920 and a visible frame from top 0 to bottom
                // 1100, keyboardHeight is 820. That exceeds 640 (1920 / 3), so the keyboard counts
                // as visible.
                int keyboardHeight = screenHeight - (rect.bottom - rect.top);
                boolean visible = keyboardHeight > screenHeight / 3;
                if (visible) {
                    numberView.numberEdit.setCursorVisible(true);
                } else {
                    numberView.numberEdit.setCursorVisible(false);
                    // When the keyboard is judged hidden, the typed text becomes buyCount. This
                    // listener runs on every layout pass of rootView, not only when the keyboard
                    // closes; an emptied field keeps the last count and shows it again.
                    String number = numberView.numberEdit.getText().toString().trim();
                    if (number.length() > 0) {
                        // Typed text must be numeric, since it is parsed with Integer.parseInt.
                        buyCount = Integer.parseInt(number);
                    }
                    numberView.setNumber(buyCount);
                }
            }
        };
        // The listener stays registered for the screen's life and runs on every layout pass of
        // rootView.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The number view's own controls report their changes here, keeping buyCount in step
        // without the keyboard path.
        numberView.setOnNumChangeListener(new BeautyNumView.NumChangeListener() {
            @Override
            public void onNumChanged(View view, int number) {
                buyCount = number;
                Log.d("beautyNum", number + "ddd");
            }
        });
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only replies whose message equals getTag are handled. That is the tag passed to
        // AddCartEngine and ShopCartNumEngine, so replies to other screens are ignored.
        if (event.message.equals(getTag())) {
            switch (event.type) {

                case ADDCART_SUCCESS:
                    // result[0] holds the reply message and result[1] is "true" on success. Any
                    // other value shows result[0] as a toast.
                    String[] result = (String[]) event.data;
                    if (result[1].equals("true")) {
                        EventBus.getDefault().post(
                                new ClickEvent(ClickEvent.Type.ADD_SHOP_CART_SUCCESS,
                                        null, null));
                        // On success the cart count is requested; the SHOPNUM_SUCCESS branch
                        // passes it on and finishes.
                        requestCartAdd();
                        Toast.makeText(ChoiceActivity.this, "加入购物车成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChoiceActivity.this, result[0],
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case  ADDCART_FAILURE:
                    // The failure payload is the error text itself.
                    errorMessage = (String) event.data;
                    Toast.makeText(ChoiceActivity.this, errorMessage,
                            Toast.LENGTH_SHORT).show();
                    break;
                case SHOPNUM_SUCCESS:// 获取购物车数量
                    // The cart count arrives as a string and is forwarded unchanged with ADD_NUM
                    // before the screen closes.
                    String num= (String) event.data;
                    EventBus.getDefault().post(
                            new ClickEvent(ClickEvent.Type.ADD_NUM, null, num));
                    finish();
                    break;
            }
        }
    }
    /**
     * Identifies the cart by user id when someone is logged in, otherwise by device id. The reply
     * comes back as SHOPNUM_SUCCESS tagged with getTag.
     */
    public void requestCartAdd(){
        UserModel user = UserManager.getInstance().getUser();
        ShopCartNumEngine numEngine = new ShopCartNumEngine(getTag());
        if (user != null) {
            numEngine.setParams("" + user.getDhsUserId(),"");
        } else {
            numEngine.setParams("", UserManager.getInstance().getDeviceId());
        }
        numEngine.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addShopCar:
                Log.d("beautyNum", numberView.getNumber()+"eee");
                UserModel user = UserManager.getInstance().getUser();
                // Compares the button text taken from the "text" extra with the add-to-cart label.
                // Every other label builds an order line instead.
                if(addCartButton.getText().toString().equals("加入购物车")){
                    // Posts the current image path before sending the request, just as the close
                    // button does before finishing.
                    EventBus.getDefault().post(
                            new DataEvent(DataEvent.Type.CHOICE_IMAGE_TYPE, "choiceImgStr", mainImagePath));
                    // A logged-in user is identified by user id with an empty device id. A guest
                    // is identified by device id with an empty user id.
                    if (user != null) {
                        AddCartEngine engine = new AddCartEngine(getTag(), "http://www.shop.example/app//interface/goods/do/addShopCart.jsp");
                        engine.setCartParams(selectedGoodsId, buyCount,"" + user.getDhsUserId(), "");
                        engine.execute();
                    } else {
                        AddCartEngine engine = new AddCartEngine(getTag(), "http://www.shop.example/app//interface/goods/do/addShopCart.jsp");
                        engine.setCartParams(selectedGoodsId, buyCount,"", "" + UserManager.getInstance().getDeviceId());
                        engine.execute();
                    }
                }else{
                    // Builds a single cart line from the current selection fields. parseInt on
                    // selectedGoodsId and isActivityGoods requires both to be numeric strings.
                    ShopCartModel.CartGoodsList goodsModel=new ShopCartModel.CartGoodsList();
                    goodsModel.setPrice(price);
                    goodsModel.setCount(buyCount);
                    goodsModel.setGoodsImg(goodsImageUrl);
                    goodsModel.setGoodsSpec(specValue);
                    goodsModel.setGoodsName(goodsName);
                    goodsModel.setGoodsId(Integer.parseInt(selectedGoodsId));
                    goodsModel.setIsActivityGoods(Integer.parseInt(isActivityGoods));
                    goodsModel.setDefaultActivityPrice(activityPrice);
                    goodsModel.setActivityId(activityId);
                    List<ShopCartModel.CartGoodsList> cartGoodsLists=new ArrayList<ShopCartModel.CartGoodsList>();
                    cartGoodsLists.add(goodsModel);
                    // The list holds exactly this one line.
                    ActivityNavigator.getInstance().openConfrimOrder(this, cartGoodsLists,"",2);
                }

                break;
            case R.id.ivCancel:
                // Closing also posts the current image path, then finishes without sending a cart
                // request.
                EventBus.getDefault().post(
                        new DataEvent(DataEvent.Type.CHOICE_IMAGE_TYPE, "choiceImgStr", mainImagePath));
                finish();
                break;
        }
    }
}
