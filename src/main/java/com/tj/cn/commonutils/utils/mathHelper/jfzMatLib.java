/*
 * Small dense-matrix routines over row-major double arrays, where element (i, j) of a col-wide
 * matrix sits at index col*i + j. Add, subtract, scale, transpose and multiply each return a new
 * array. The determinant sums signed products over every permutation, with signs from inversion
 * counts. Cofactors reuse it on minors, the adjugate gathers transposed cofactors, and the inverse
 * divides the adjugate by the determinant, so its cost grows factorially.
 */
package com.tj.cn.commonutils.utils.mathHelper;

import android.util.Log;

public class jfzMatLib {

    /***
     *   求逆序数，第一个参数为逆序数数组，第二个参数为数组的长度
     */
    public static int inver_order(int[] list, int n) {
        // Counts pairs j < i with list[j] > list[i]: [2,0,1] has (2,0) and (2,1), so 2.
        int ret = 0;
        for (int i = 1; i < n; i++)
            for (int j = 0; j < i; j++)
                if (list[j] > list[i])
                    ret++;
        return ret;
    }

    public static int sgn(int order) {
        // An even count gives +1 and an odd count -1; counts here are never negative.
        return order % 2 > 0 ? -1 : 1;
    }

    public static void swap(int[] ret, int i, int j) {
        int t = ret[i];
        ret[i] = ret[j];
        ret[j] = t;
    }

    // 按全排列展开递归求行列式
    public static double det(double[] p, int n, int k, int[] list, double sum) {
        double item;
        int order, i;
        // With every position fixed, list is one permutation, and its signed product
        // p[0][list[0]]·p[1][list[1]]·… is added to the running sum.
        if (k >= n) {
            order = inver_order(list, n);
            item = sgn(order);
            for (i = 0; i < n; i++)
                item = item * p[i * n + list[i]];
            sum = sum + item;
        } else
            for (i = k; i < n; i++) {
                // Swap, recurse, swap back puts each remaining index at position k and then
                // restores list, so each permutation is visited once while sum is threaded through
                // the calls.
                swap(list, k, i);
                sum = det(p, n, k + 1, list, sum);
                swap(list, k, i);
            }
        return sum;
    }

    //矩阵显示
    public static void MatShow(double[] Mat, int row, int col){
        int i;
        String strout = "";
        for(i=0; i<row*col; i++){
            // Each value is printed with six decimals, with a line break after every col values,
            // as one log entry.
            strout += String.format("%.6f ",Mat[i]);
            if ( ((i+1)%col)==0)     //每输出col个数
                strout += "\n";     //然后换一行
        }
        Log.i("MatShow",strout);
    }

    //矩阵加
    public static double[] MatAdd(double[] A, double[] B, int row, int col){
        int i,j;
        double[] Out = new double[row*col];
        for(i=0; i<row; i++)
            for(j=0; j<col; j++)
                Out[col*i + j] = A[col*i + j] + B[col*i + j];
        return Out;
    }

    //矩阵减
    public static double[] MatSub(double[] A, double[] B, int row, int col){
        int i,j;
        double[] Out = new double[row*col];
        for(i=0; i<row; i++)
            for(j=0; j<col; j++)
                Out[col*i + j] = A[col*i + j] - B[col*i + j];
        return Out;
    }

    //矩阵乘
    public static double[] MatMul(double[] A, int Arow, int Acol, double[] B, int Brow, int Bcol){
        int i,j,k;
        double[] Out = new double[Arow*Bcol];
        // Mismatched inner dimensions yield null rather than a product.
        if(Acol!=Brow){
            Log.e("MatShow","        Shit!矩阵不可乘!\n");
            Out = null;
        }
        else if(Acol==Brow){
            // Out[i][j] is the sum over k of A[i][k]·B[k][j]: 1×2 [1,2] times 2×1 [3,4] gives
            // [11].
            for(i=0;i<Arow;i++)
                for(j=0;j<Bcol;j++){
                    Out[Bcol*i + j] = 0;
                    for(k=0;k<Acol;k++)
                        Out[Bcol*i + j] = Out[Bcol*i + j] + A[Acol*i + k]*B[Bcol*k +j];
                }
        }else
            Out = null;
        return Out;
    }

    //矩阵常数乘
    public static double[] MatMulk(double[] A, int row, int col, double k){

        int i;
        double[] Out = new double[row*col];
        for (i=0; i<row*col; i++)
            Out[i] = A[i]*k;
        return Out;
    }

    //矩阵转置
    public static double[] MatT(double[] A, int row, int col){
        int i,j;
        double[] Out = new double[row*col];
        for(i=0; i<row; i++)
            for(j=0; j<col; j++)
                Out[row*j + i] = A[col*i + j];
        return Out;
    }


    //矩阵行列式
    public static double MatDet(double[] A, int row){
        double Out;
        int i;
        int[] list = new int[row];
        // The search starts from the identity permutation; A must be row×row.
        for (i=0; i<row; i++)
            list[i] = i;
        Out = det(A, row, 0,list, 0);
        return Out;
    }

    //矩阵逆运算
    public static double[] MatInv(double[] A, int row, int col){
        int i;
        double[] Out = null, temp = new double[row*col];
        double det = MatDet(A, row);

        // Only an exact zero is rejected, and a singular matrix returns null.
        if (det==0)
            Log.e("MatShow","        Fuck!矩阵不可逆!\n");
        else if (det != 0){
            Out = MatAdj(A, row, col);
            int len = row*row;
            // [[1,2],[3,4]] has det -2 and adjugate [[4,-2],[-3,1]], giving [[-2,1],[1.5,-0.5]].
            for(i=0; i<len; i++)
                Out[i] = Out[i]/det;
        }
        return Out;
    }

    //代数余子式
    public static double MatACof(double[] A, int row, int m, int n){
        int i,count,len,raw_len;
        len = (row-1)*(row-1);
        double[] cofactor = new double[len];

        count = 0;
        raw_len = row*row;
        for (i=0; i<raw_len; i++){
            // Copies the entries outside row m and column n, in order, to form the minor; the sign
            // then flips when m+n is odd.
            if((i/row!=m) && (i%row!=n))
                cofactor[count++] = A[i];
        }
        double ret = MatDet(cofactor, row-1);
        if((m+n)%2>0) ret = -ret;

        return ret;
    }

    //伴随矩阵
    public static double[] MatAdj(double[] A, int row, int col){
        int i;
        double[] Out = new double[row*col];
        int len = row*row;

        int count = 0;
        for(i=0; i<len; i++){
            // Index i fills row i/row, column i%row with the cofactor of (i%row, i/row), which
            // transposes the cofactor matrix.
            Out[count++] = MatACof(A, row, i%row, i/row);
        }
        return Out;
    }
}
