package com.brirador.wygljava.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid图片适配器
 * 适配从资源ID到 图片路径名称的显示的两部分的图片
 */
public class GridImageAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
    private List<MaintainPlanE> list;
    private int userIconIndex = 0;
    /**
     * Constructors that take a names list store the caller's list itself, so adding or removing
     * names here also changes that list.
     */
    private List<String> lstImageName = new ArrayList<String>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    
    /**
     * Drawable ids shown after all file names. It is public, so callers can change the trailing
     * tiles directly.
     */
    public  List<Integer> lstResourceID = new ArrayList<Integer>();    
	
    int imgH = 80;
    int imgW = 80;

	
    /**
     * 构造函数
     * @param context
     */
	public GridImageAdapter(Context  context) {
		this.context = context;
		// The one-argument and name-list constructors add the take-photo drawable as the only
		// trailing tile.
		lstResourceID.add(R.drawable.service_take_photo);

		init();
	}

	/**
	 * 构造函数
	 * @param context
	 * @param lstImageLength
	 */
	public GridImageAdapter(Context  context, List<String>  lstImageLength) {
		this.context = context;
		lstResourceID.add(R.drawable.service_take_photo);
		this.lstImageName = lstImageLength;

		init();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param lstResourceIDPram
	 * @param imgHPram
	 * @param imgWPram
	 */
	public GridImageAdapter(Context  context, List<Integer> lstResourceIDPram, int imgHPram, int imgWPram) {
		this.context = context;
		// This constructor adds only the given ids, with no default take-photo tile.
		lstResourceID.addAll(lstResourceIDPram);
		this.imgH = imgHPram;
		this.imgW = imgWPram;
		init();
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param lstImageLength
	 * @param lstResourceID
	 */
	public GridImageAdapter(Context  context, List<String>  lstImageLength, List<Integer> lstResourceID) {
		this.context = context;
		// A null or empty id list leaves no trailing tiles, so the grid shows only the names.
		if  (lstResourceID != null && lstResourceID.size() >0 )
			this.lstResourceID.addAll(lstResourceID);
		this.lstImageName = lstImageLength;
		init();
	}
	
  
	/**
	 * 构造函数
	 * @param context
	 * @param lstImageLength
	 * @param lstResourceIDPram
	 * @param imgHPram
	 * @param imgWPram
	 */
	public GridImageAdapter(Context  context, List<String>  lstImageLength, List<Integer> lstResourceIDPram, int imgHPram, int imgWPram) {
		this.context = context;
		lstResourceID.addAll(lstResourceIDPram);
		this.imgH = imgHPram;
		this.imgW = imgWPram;
		this.lstImageName = lstImageLength;
		init();
	}
	

	/**  
	* 获取文件名列表
	* @return List<String>
	*/
	public List<String> getFileNames()
	{
		return lstImageName;
	}
	
	public String getFileName(int iIndex){
		return lstImageName.get(iIndex);
	}
	 /**  
	* 获取逗号隔开的 文件名
	* @return String
	*/
	public String getFileNamesSplit()
	{
		String  strSingleName ="";
		for ( String  strImage : lstImageName) 
		{

			// A comma is added only after something has been collected: ["a.jpg","b.jpg"] gives
			// "a.jpg,b.jpg", and an empty list gives "".
			strSingleName = strSingleName + ((strSingleName.equals(""))?"":",") +  strImage;
			
		}
		return strSingleName;
	}
	
	
	private void init(){
		mImageLoader = ImageLoader.getInstance();
		
		// Loading, empty-URI and failed images all show the platform gallery icon.
		options = new DisplayImageOptions.Builder().showStubImage(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery).showImageOnFail(android.R.drawable.ic_menu_gallery).build();
		
	}
	
	@Override
	public int getCount() {
		// Example: two names and one id make three cells.
		return lstImageName.size() + lstResourceID.size() ;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns a String for a name position and an Integer for an id position. With two
		// names, position 2 maps to id index 0.
		if (position < lstImageName.size())
			return lstImageName.get(position);
		return lstResourceID.get(position - lstImageName.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so each cell starts with default settings.
		View userIcon = LayoutInflater.from(context).inflate(
				R.layout.basic_grid_item_common_image, null);
        ImageView imageView=(ImageView) userIcon.findViewById(R.id.quality_abnormal_grid_img);
        
        // 图片文件之后的位置显示资源ID
        if  (position >= lstImageName.size())
        {
        	// 处理资源ID
        	if( lstResourceID != null && lstResourceID.size() > 0)
        	{
        		// The index is shifted back by the name count: with three names, position 4 shows
        		// the second id.
        		imageView.setImageResource(lstResourceID.get(position - lstImageName.size()));
        	}

        }
        else
        {
        	// 音频文件
        	if (lstImageName.get(position).lastIndexOf(".amr") > 0 || lstImageName.get(position).lastIndexOf(".m4a") > 0 || lstImageName.get(position).lastIndexOf(".mp3") > 0 || lstImageName.get(position).lastIndexOf(".wma") > 0) {
     			// Extension checks are case-sensitive and need the extension to appear after the
     			// first character. ".MP3" is not matched and falls through to the image branch.
     			imageView.setImageResource(android.R.drawable.presence_audio_busy);
         		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         	}
         	// 视频文件
         	else if (lstImageName.get(position).lastIndexOf(".3gp") > 0 || lstImageName.get(position).lastIndexOf(".mp4") > 0 || lstImageName.get(position).lastIndexOf(".wmv") > 0)
         		{
         			imageView.setImageResource(android.R.drawable.presence_video_busy);
             		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        		}
        	else {
        		// 设置显示照片，不含路径的文件名取自外部存储的 BriraDor 目录
        		String strPath =lstImageName.get(position);
        		// A bare name with no slash of either kind is resolved under the BriraDor folder on
        		// external storage. Names with a path are used as given.
        		if(strPath.indexOf("/") < 0 && strPath.indexOf("\\") < 0){
        			strPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/BriraDor/"+lstImageName.get(position);
                }
        		mImageLoader.displayImage("file://"+strPath, imageView,
   					 options);
			}
        }

		return userIcon;
	}

	/**  
	* 此处添加图片文件名称
	* @param strFile
	*/
	public void addOneItem(String strFile)
	{
		  // The grid does not redraw until the caller calls notifyDataSetChanged.
		  this.lstImageName.add(strFile);
	}
	
	/**  
	* 添加图片文件list
	* @param lstFile
	*/
	public void addItems(List<String> lstFile)
	{
		  this.lstImageName.addAll(lstFile);
	}
	
	
	public void RemoveOneItem(String strImageName)
	{
		// This removes the first equal name only; nothing happens if the name is absent.
		this.lstImageName.remove(strImageName);
	}
	
	
	public void RemoveAll()
	{
		this.lstImageName.clear();
	}
	
	public void RemoveAddPhoto()
	{
		// This clears all trailing tiles, such as the take-photo one, so getCount then equals the
		// number of names.
		this.lstResourceID.clear();
	}
	
	
}
