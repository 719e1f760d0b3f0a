/*
 * Wraps the native strip locator UrnChkInterface. LocationProc copies a frame into a private Mat
 * and packs it, the ROI, the draw flag, a paper-type code and preallocated output Mats into an
 * Arguments object. It then runs GetPosition and unpacks the white-balance averages, the pad
 * points and the rectified ROI into the caller's objects. Every output Mat is allocated once and
 * reused, so each returned Mat is overwritten by later calls.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import java.util.List;

public final class ImageLocation {
    public enum PaperType { //试纸条类型
        Type_Unknown,
        Type_11i,
        Type_14i,
        Type_Ovulation_Green,
        Type_Ovulation_Blue,
        Type_Early_Pregnancy,
        Type_Mau
    };
    /*
    * Java里面调用jni中c++函数必须初始化对象
    * 提前把操作类的对象new在构造函数里面，传到c++最后又得删除
    * */
    private Mat srcMat = null;
    private Mat retMat = null;
    private Mat  roiRotMat = null;
    /**
     * This is a 3×48 int32 table: row 0 column 0 holds the point count, row 1 holds the x values
     * and row 2 the y values.
     */
    private Mat  XYMat = null;
    private Mat  leftMat = null;
    private Mat  rightMat = null;
    private Mat  wbMat = null;
    private Mat  paperMat = null;
    /**
     * A flat row-major copy of XYMat, 144 ints long.
     */
    private int [] XyBuff=null;
    private Arguments arguments= null;
    private UrnChkInterface urnChkInterface= null;

    /*初始化对象*/
    public ImageLocation(){
        srcMat =  new Mat();
        retMat =  new Mat();

        roiRotMat =   new Mat();
        XYMat = new Mat();
        XYMat.create(3, 48, CvType.CV_32SC1);

        leftMat =  new Mat();
        rightMat =  new Mat();
        wbMat =  new Mat();
        paperMat = new Mat();
        XyBuff= new int[(int) (XYMat.total()* XYMat.channels())];
        this.arguments = new Arguments();
        this.urnChkInterface = new UrnChkInterface();
    };
    /*判断是否为阴性*/
    public boolean IsNegative(){
        return urnChkInterface.IsNegative();
    }
    /*左极值拟合试纸图*/
    public Mat  GetLeftImg(){
        // Passes the Mat's native address and returns the same leftMat instance on every call; the
        // other image getters work the same way.
        urnChkInterface.GetLeftImg(leftMat.nativeObj);
        return leftMat;
    };

    /*右极值拟合试纸图*/
    public Mat  GetRightImg(){
        urnChkInterface.GetRightImg(rightMat.nativeObj);
        return rightMat;
    };

    /*白平衡调整后试纸图*/
    public Mat  GetWbImg(){
        urnChkInterface.GetWbImg(wbMat.nativeObj);
        return wbMat;
    };

    /*固定大小试纸图*/
    public Mat  GetPaperImg(){
        urnChkInterface.GetPaperImg(paperMat.nativeObj);
        return paperMat;
    };

    /*试纸的颜色编号*/
    public int  GetPaperColor(){
        return urnChkInterface.GetPaperColor();
    };

    /*输出试纸清晰度*/
    public double  GetDefinition(){
        return urnChkInterface.GetDefinition();
    };

    /*模型标志位判断*/
    public int  GetScore(){
        return urnChkInterface.GetScore();
    };
    /*试纸条类型*/
    public PaperType  GetPaperType(){
        // Codes 0 to 6 map in enum order, and any other code gives Type_Unknown.
        PaperType pT=PaperType.Type_Unknown;
        int typeValue= urnChkInterface.GetPaperType();
        switch (typeValue){
            case 0:
                pT = PaperType.Type_Unknown;
                break;
            case 1:
                pT = PaperType.Type_11i;
                break;
            case 2:
                pT = PaperType.Type_14i;
                break;
            case 3:
                pT = PaperType.Type_Ovulation_Green;
                break;
            case 4:
                pT = PaperType.Type_Ovulation_Blue;
                break;
            case 5:
                pT = PaperType.Type_Early_Pregnancy;
                break;
            case 6:
                pT = PaperType.Type_Mau;
            default:
        }
        return pT;
    };
    /*输出试纸测试项总高度 不包含白平衡和对照区
    * */
    public int   GetPaperHeight(){
        return  urnChkInterface.GetPaperHeight();
    };

    /*
    * 枚举类型转int
    * */
    private int GetPaperTypeByInt( PaperType  ptype){
        // The inverse of GetPaperType, so the hint sent to the locator uses the same 0 to 6 codes.
        int value =0;
        switch (ptype){
            case Type_Unknown:
                value = 0;
                break;
            case Type_11i:
                value = 1;
                break;
            case Type_14i:
                value = 2;
                break;
            case Type_Ovulation_Green:
                value = 3;
                break;
            case Type_Ovulation_Blue:
                value = 4;
                break;
            case Type_Early_Pregnancy:
                value = 5;
                break;
            case Type_Mau:
                value = 6;
                break;
            default:
                break;

        }
        return value;
    };
    /*定位方法*/
    public  Mat LocationProc(Mat  imgRgbA, Rect roi, boolean bDraw, PaperType pT, Scalar wbAvgRgb,
                                                List<Point> roiPositions,Mat rotRoiImage){
        // The locator is given srcMat, a copy, rather than the caller's frame.
        imgRgbA.copyTo(srcMat);

        arguments.SetRoi(roi);
        arguments.SetBDraw(bDraw);
        arguments.SetPaperType(GetPaperTypeByInt(pT));
        arguments.SetSrcMat(srcMat);
        arguments.SetRetMat(retMat);
        arguments.SetRoiRotMat(roiRotMat);
        arguments.SetXYMat(XYMat);

        urnChkInterface.GetPosition(arguments);

        double [] wbsAvgRgbVals= arguments.GetWbAvgRgb();

        // Writing into the Scalar's own val array is what lets the caller's Scalar object receive
        // the four values.
        double [] tempScalar= wbAvgRgb.val;
        tempScalar[0]=wbsAvgRgbVals[0];
        tempScalar[1]=wbsAvgRgbVals[1];
        tempScalar[2]=wbsAvgRgbVals[2];
        tempScalar[3]=wbsAvgRgbVals[3];

        XYMat.get(0,0, XyBuff);
        // Example: with 48 columns, point i=2 reads x from XyBuff[50] and y from XyBuff[98]; the
        // count must be at most 48, or the y reads run past the 144-int buffer.
        int rowNm=XyBuff[0];//点数
        int colNm=XYMat.cols();//列
        // Clearing first means a frame with zero points leaves the list empty instead of keeping
        // the previous frame's points.
        roiPositions.clear();
        for (int i = 0; i < rowNm; i++) {
            int x = XyBuff[colNm+i];
            int y = XyBuff[colNm*2+i];
            roiPositions.add(new Point(x,y));

        }

        // cvtColor fails on an empty Mat, so the conversion is skipped when no rectified image was
        // produced.
        if(roiRotMat.total()!=0&&!roiRotMat.empty()){
            Imgproc.cvtColor(roiRotMat,roiRotMat,5);
        }
        // copyTo sizes rotRoiImage to match the rectified image, leaving it empty when no image
        // was produced.
        roiRotMat.copyTo(rotRoiImage);
        return retMat;


    }

}
