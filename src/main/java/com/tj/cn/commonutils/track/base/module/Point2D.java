package com.tj.cn.commonutils.track.base.module;

/**
 * Mutable point with public X and Y. A NaN in either coordinate marks the point as empty.
 */
public class Point2D {

    public static final double NullOrdinate = Double.NaN;
    /**
     * Gets or sets the x dimension.
     *
     * @return The value for the x dimension.
     */
    public double X;
    /**
     * Gets or sets the y dimension.
     *
     * @return The value for the y dimension.
     */
    public double Y;

    /**
     * Initializes a new instance of a Point2D at the specified x and y position
     */
    public Point2D(double xVal, double yVal) {
        X = xVal;
        Y = yVal;
    }

    /**
     * Initializes a new instance of a Point2D at 0,0
     */
    public Point2D() {
        this(0,0);
    }

/// <summary>
/// Initializes a new instance of the <see cref="Point2D"/> class with the specified points in order of x, y.
/// </summary>
/// <param name="point">An array of Double objects.</param>
    public Point2D(Double[] point) {
        // Null input throws NullPointerException, and a null element throws on unboxing. Elements
        // past index 1 are ignored.
        if (point.length < 2) throw new RuntimeException("Only 2 dimensions are supported for points");
        X = point[0];
        Y = point[1];

    }

    /**
     * Setting true marks the point empty by putting NaN in X only, and Y is left as it is. Setting
     * false resets both coordinates to the origin.
     */
    protected final void setSetIsEmpty(boolean value){

        if (value){
            X = Point2D.NullOrdinate;
        }
        else{
            X = 0.0;Y = 0.0;
        }
    }

    public final double getX() {
        return X;
    }

    public final void setX(double value) {
        X = value;
    }

    public final double getY() {
        return Y;
    }

    public final void setY(double value) {
        Y = value;
    }

    /// <summary>
    /// Compares two Point2d elements for CompareTo() method
    /// </summary>
    /// <param name="other">A Point2d to compare to this instance.</param>
    public int CompareTo(Point2D other){
        // Orders by X, then by Y. Any NaN makes every comparison false, so such a point compares
        // as 0 with every other point.
        if (getX() < other.getX() || (getX() == other.getX() && getY() < other.getY())) return -1;
        if (getX() > other.getX() || (getX() == other.getX() && getY() > other.getY()))  return 1;
        return 0;
    }

    public double[] ToDoubleArray(){
        return new double[]{X, Y};
    }

    /// <summary>
    /// Constructs a Point2D using decimal, minute, second longitude and latitude format.
    /// </summary>
    /// <param name="longDegrees">A double precision floating point degree of longitude</param>
    /// <param name="longMinutes">A double precision floating point minute of longitude</param>
    /// <param name="longSeconds">A double precision floating point second of longitude</param>
    /// <param name="latDegrees">A double precision floating point degree of latitude</param>
    /// <param name="latMinutes">A double precision floating point minute of latitude</param>
    /// <param name="latSeconds">A double precision floating point second of latitude</param>
    public static Point2D FromDMS(double longDegrees, double longMinutes, double longSeconds, double latDegrees, double latMinutes, double latSeconds) {
        // Converts degrees, minutes and seconds to decimal degrees. For example, 120°30'36"
        // becomes 120 + 0.5 + 0.01 = 120.51. Longitude goes into X and latitude into Y.
        return new Point2D(longDegrees + longMinutes / 60 + longSeconds / 3600,latDegrees + latMinutes / 60 + latSeconds / 3600);
    }

    public final Point2D AsPoint() {
        return new Point2D(X, Y);
    }

    public Point2D clone() {
        return new Point2D(getX(), getY());
    }

    public static Point2D OpAddition (Point2D v1, Point2D v2) {
        return new Point2D(v1.getX() + v2.getX(), v1.getY() + v2.getY());
    }

    public static Point2D OpSubtraction(Point2D v1, Point2D v2) {
        return new Point2D(v1.getX() - v2.getX(), v1.getY() - v2.getY());
    }

    public static Point2D OpMultiply(Point2D m, double d){
        return new Point2D(m.getX() * d, m.getY() * d);
    }

    /** Compares the x, y, and IsEmpty parts of two points */
    public boolean equals(Point2D p) {
        // Uses ==, so an empty point with NaN is never equal to itself. This overload does not
        // override Object.equals.
        return (p != null && p.getX() == X && p.getY() == Y && getIsEmptyPoint() == p.getIsEmptyPoint());
    }
    /** Hash Code of a point is based on the x, y, and IsEmpty parts */
    public int hashCode() {
        // Note that a point with X == Y gives an XOR of 0 for the coordinate part.
        return (new Double(X)).hashCode() ^ (new Double(Y)).hashCode() ^ (new Boolean(getIsEmptyPoint()).hashCode());
    }

    protected final boolean getIsEmptyPoint(){
        return (Double.isNaN(X) || Double.isNaN(Y));
    }

    public boolean IsEmpty(){

        return getIsEmptyPoint();

    }

    public final double Distance(BoundingBox box) {

        return box.Distance(this);
    }

    public BoundingBox GetBoundingBox(){
        return new BoundingBox(getX(), getY(), getX(), getY());
    }

    public final boolean Touches(BoundingBox box) {

        return box.Touches(this);
    }

    public double getItem(int indx){

        // Any index other than 0 returns Y.
        return indx == 0 ? X : Y;

    }

    /**
     * Intersection is tested by checking whether the box contains this point.
     */
    public final boolean Intersects (BoundingBox box) {

        return box.Contains(this);
    }

    public String toString() {
        return "(" + X + "," + Y + ")";
    }
}
