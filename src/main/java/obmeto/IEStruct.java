/*
 * Java-side wrappers for native parameter and point records: every nested class except ZHDDouble
 * keeps a native handle in priv and sends each getter and setter through a static native method
 * that takes that handle, so the values live in native memory rather than in Java fields. A
 * wrapper gets its handle in one of three ways: it allocates one through Construct, adopts an
 * existing handle as its owner, or borrows a handle while holding the owning object in ref.
 * Whether ref is null decides ownership. finalize calls Destruct only for owned, nonzero handles,
 * and clone always yields an owned wrapper around the handle returned by Clone. ZHDDouble is a
 * plain Java box for one double and has no native side.
 */
package obmeto;

/**
 * The outer class has no state or methods of its own. All nested classes are static, so they are
 * created without an IEStruct instance, for example new IEStruct.ZHDPT().
 */
public class IEStruct
{
    /**
     * 多项式拟合参数
     */
    public static class ParaPolyFit
    {
        /**
         * These are plain Java references and are not part of the native record behind priv. No
         * constructor or clone shown here assigns them, so they stay null until a caller sets
         * them. A clone starts with both fields null, so the source's values are neither shared
         * nor copied.
         */
        public ParaPolyFitOne E, N;

        /**
         * Each getter and setter pair shares one name and differs only in arity. Each call passes
         * the current priv to the static native with the same name plus a leading underscore. The
         * value is read or written in the native record on every call, with nothing cached in
         * Java.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        /**
         * The natives are static and take the handle as an argument instead of reading it from the
         * object. The instance methods above therefore pass whatever priv holds at the moment of
         * the call.
         */
        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        /**
         * Allocates a fresh native record and owns it, since ref keeps its default null. This
         * constructor has no zero check, unlike the other two. If Construct yields 0, finalize
         * still skips Destruct because of its 0 != priv guard.
         */
        public ParaPolyFit() { priv = Construct(); }
        /**
         * Adopts an existing handle as owned: ref is null, so this wrapper's finalize will
         * Destruct it. A handle of 0 throws IllegalArgumentException. The caller must not give the
         * same handle to a second owning wrapper, since each would call Destruct on it.
         */
        public ParaPolyFit(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        /**
         * Builds a borrowing view. ref holds owner, which keeps the owner reachable for as long as
         * this wrapper is reachable. The non-null ref makes finalize skip Destruct, so releasing
         * the handle stays with whoever owns it. A 0 handle or a null owner throws
         * IllegalArgumentException, so a borrowed wrapper never has a null ref.
         */
        public ParaPolyFit(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * Returns an owned wrapper around the new handle from native Clone. It passes this to the
         * owner constructor only to pass its null-owner check, then resets ref to null. For
         * example, a borrowed wrapper with priv h1 clones to priv h2 with ref null; the copy's
         * finalize destroys h2, and h1 stays with its owner. If Clone returns 0, the constructor
         * throws IllegalArgumentException. Object.clone is never called, so no
         * CloneNotSupportedException can arise even without Cloneable.
         */
        @Override
        public ParaPolyFit clone()
        {
            ParaPolyFit ret = new ParaPolyFit(this, Clone(priv));
            // Without this reset the copy would count as borrowed. Its finalize would then never
            // Destruct the handle Clone returned, and the copy would keep this wrapper reachable
            // through ref.
            ret.ref = null;
            return ret;
        }

        /**
         * Runs when the garbage collector finalizes the wrapper, which happens at no fixed time.
         * Only an owned handle (ref null and nonzero) is destroyed; borrowed views leave the
         * record alone. Zeroing priv afterwards means a second call, such as an explicit one,
         * finds 0 and does not Destruct again. Clearing ref drops the hold on the owner.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        /**
         * Returns the raw handle so this record can be passed to other native calls. When this
         * wrapper owns the handle, the caller must keep the wrapper reachable while using the
         * value. Otherwise finalize may Destruct the handle once the wrapper becomes unreachable.
         */
        public long Priv() { return priv; }
        /**
         * Returns null for owned wrappers (default constructor, handle constructor, clone results)
         * and the owner object for borrowed views. Callers can use this to tell which side
         * releases the handle.
         */
        public Object Ref() { return ref; }
        /**
         * This is 0 only after finalize, or if Construct yielded 0, since the other constructors
         * reject 0.
         */
        private long priv;
        /**
         * Holds the owner of a borrowed view and keeps it alive. Whether it is null is the
         * ownership flag that finalize reads.
         */
        private Object ref;

        /**
         * Destruct is called only from finalize, and only for owned handles. Clone may receive a
         * borrowed handle, because clone passes priv regardless of ref.
         */
        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * This is the type of the E and N fields of ParaPolyFit. It holds OriRso, OriCsni, R and A1
     * through A5 as doubles in native memory, and has no IsEncrypted or EncryptionPWD pair.
     * Construction, clone and finalize follow the same ownership rules as ParaPolyFit.
     */
    public static class ParaPolyFitOne
    {
        /**
         * All eight accessor pairs are double-valued and go straight to the native record. Two
         * wrappers built on the same handle, such as an owner and a borrowed view, therefore see
         * each other's writes immediately.
         */
        public double OriRso() { return _OriRso(priv); }
        public void OriRso(double val) { _OriRso(priv, val); }
        public double OriCsni() { return _OriCsni(priv); }
        public void OriCsni(double val) { _OriCsni(priv, val); }
        public double R() { return _R(priv); }
        public void R(double val) { _R(priv, val); }
        public double A1() { return _A1(priv); }
        public void A1(double val) { _A1(priv, val); }
        public double A2() { return _A2(priv); }
        public void A2(double val) { _A2(priv, val); }
        public double A3() { return _A3(priv); }
        public void A3(double val) { _A3(priv, val); }
        public double A4() { return _A4(priv); }
        public void A4(double val) { _A4(priv, val); }
        public double A5() { return _A5(priv); }
        public void A5(double val) { _A5(priv, val); }

        private static native double _OriRso(long h);
        private static native void _OriRso(long h, double val);
        private static native double _OriCsni(long h);
        private static native void _OriCsni(long h, double val);
        private static native double _R(long h);
        private static native void _R(long h, double val);
        private static native double _A1(long h);
        private static native void _A1(long h, double val);
        private static native double _A2(long h);
        private static native void _A2(long h, double val);
        private static native double _A3(long h);
        private static native void _A3(long h, double val);
        private static native double _A4(long h);
        private static native void _A4(long h, double val);
        private static native double _A5(long h);
        private static native void _A5(long h, double val);

        /**
         * The default constructor allocates and owns, the single-handle constructor owns what it
         * is given, and the two-argument one borrows. Handle 0 is rejected by the last two.
         */
        public ParaPolyFitOne() { priv = Construct(); }
        public ParaPolyFitOne(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ParaPolyFitOne(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns its new handle even when this wrapper is borrowed. Later writes to the
         * copy do not go through this wrapper's handle.
         */
        @Override
        public ParaPolyFitOne clone()
        {
            ParaPolyFitOne ret = new ParaPolyFitOne(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destruct runs only when ref is null and priv is nonzero. priv is then zeroed so a
         * repeated call does nothing.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        /**
         * The same reachability rule as ParaPolyFit.Priv applies to the returned handle.
         */
        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * 多项式回归参数
     */
    public static class ParaPolyRegression
    {
        /**
         * U, N and E are plain Java references of type ParaPolyRegressionOne, separate from the
         * native record behind priv. No constructor or clone here assigns them, so each starts
         * null and clone does not carry them over.
         */
        public ParaPolyRegressionOne U, N, E;

        /**
         * IsEncrypted is int-valued and EncryptionPWD is double-valued, matching the static
         * natives below. Both read and write the native record directly.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        /**
         * This allocates a record that the wrapper owns. The next constructor adopts a nonzero
         * handle as owned, and the one after borrows it while holding owner in ref.
         */
        public ParaPolyRegression() { priv = Construct(); }
        public ParaPolyRegression(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ParaPolyRegression(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy holds no reference to this wrapper or to its owner, because ref is set back to
         * null after construction.
         */
        @Override
        public ParaPolyRegression clone()
        {
            ParaPolyRegression ret = new ParaPolyRegression(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Borrowed views (ref non-null) never reach Destruct. An owned handle is released once and
         * priv is zeroed.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        /**
         * The raw handle stays valid only while the owning wrapper has not been finalized.
         */
        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * This is the type of the U, N and E fields of ParaPolyRegression. It holds four doubles, A00,
     * A01, A10 and A11, and has no encryption pair.
     */
    public static class ParaPolyRegressionOne
    {
        /**
         * The names differ only in their two digits. A01 and A10 are distinct native fields, so
         * swapping them changes the stored record.
         */
        public double A00() { return _A00(priv); }
        public void A00(double val) { _A00(priv, val); }
        public double A01() { return _A01(priv); }
        public void A01(double val) { _A01(priv, val); }
        public double A10() { return _A10(priv); }
        public void A10(double val) { _A10(priv, val); }
        public double A11() { return _A11(priv); }
        public void A11(double val) { _A11(priv, val); }

        private static native double _A00(long h);
        private static native void _A00(long h, double val);
        private static native double _A01(long h);
        private static native void _A01(long h, double val);
        private static native double _A10(long h);
        private static native void _A10(long h, double val);
        private static native double _A11(long h);
        private static native void _A11(long h, double val);

        /**
         * Same three paths as the other wrappers: a fresh owned record, an adopted owned handle,
         * or a borrowed view.
         */
        public ParaPolyRegressionOne() { priv = Construct(); }
        public ParaPolyRegressionOne(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ParaPolyRegressionOne(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * Returns an owned wrapper around Clone's handle. A zero result from Clone surfaces as
         * IllegalArgumentException from the owner constructor.
         */
        @Override
        public ParaPolyRegressionOne clone()
        {
            ParaPolyRegressionOne ret = new ParaPolyRegressionOne(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Releases the native record only for owned, nonzero handles, then clears both fields.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * 投影参数
     */
    public static class ZHDProjPars
    {
        /**
         * This class mixes int and double accessors. IsEncrypted, W, Add, bAdd, North and Eath
         * take and return int; the rest use double.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        /**
         * Rc through Kp and PH are all double-valued. NF and FN, EF and FE, and EC and NC only
         * reorder the same letters, yet each is its own field with its own pair of natives.
         */
        public double Rc() { return _Rc(priv); }
        public void Rc(double val) { _Rc(priv, val); }
        public double Ac() { return _Ac(priv); }
        public void Ac(double val) { _Ac(priv, val); }
        public double Lo() { return _Lo(priv); }
        public void Lo(double val) { _Lo(priv, val); }
        public double Bo() { return _Bo(priv); }
        public void Bo(double val) { _Bo(priv, val); }
        public double NF() { return _NF(priv); }
        public void NF(double val) { _NF(priv, val); }
        public double EF() { return _EF(priv); }
        public void EF(double val) { _EF(priv, val); }
        public double EC() { return _EC(priv); }
        public void EC(double val) { _EC(priv, val); }
        public double NC() { return _NC(priv); }
        public void NC(double val) { _NC(priv, val); }
        public double FE() { return _FE(priv); }
        public void FE(double val) { _FE(priv, val); }
        public double FN() { return _FN(priv); }
        public void FN(double val) { _FN(priv, val); }
        public double B1() { return _B1(priv); }
        public void B1(double val) { _B1(priv, val); }
        public double B2() { return _B2(priv); }
        public void B2(double val) { _B2(priv, val); }
        public double Bf() { return _Bf(priv); }
        public void Bf(double val) { _Bf(priv, val); }
        public double Lf() { return _Lf(priv); }
        public void Lf(double val) { _Lf(priv, val); }
        public double Bc() { return _Bc(priv); }
        public void Bc(double val) { _Bc(priv, val); }
        public double Lc() { return _Lc(priv); }
        public void Lc(double val) { _Lc(priv, val); }
        public double Bp() { return _Bp(priv); }
        public void Bp(double val) { _Bp(priv, val); }
        public double Li() { return _Li(priv); }
        public void Li(double val) { _Li(priv, val); }
        public double Ko() { return _Ko(priv); }
        public void Ko(double val) { _Ko(priv, val); }
        public double Kc() { return _Kc(priv); }
        public void Kc(double val) { _Kc(priv, val); }
        public double Kp() { return _Kp(priv); }
        public void Kp(double val) { _Kp(priv, val); }
        /**
         * Because W has only an int setter, W(3) compiles and W(3.0) does not. A computed double
         * must be cast explicitly before it is stored.
         */
        public int W() { return _W(priv); }
        public void W(int val) { _W(priv, val); }
        public double PH() { return _PH(priv); }
        public void PH(double val) { _PH(priv, val); }
        /**
         * Add and bAdd are separate int fields backed by separate natives. Setting one leaves the
         * other unchanged.
         */
        public int Add() { return _Add(priv); }
        public void Add(int val) { _Add(priv, val); }
        public int bAdd() { return _bAdd(priv); }
        public void bAdd(int val) { _bAdd(priv, val); }
        /**
         * North and Eath are int-valued like W, not double like NF or EF.
         */
        public int North() { return _North(priv); }
        public void North(int val) { _North(priv, val); }
        public int Eath() { return _Eath(priv); }
        public void Eath(int val) { _Eath(priv, val); }

        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        private static native double _Rc(long h);
        private static native void _Rc(long h, double val);
        private static native double _Ac(long h);
        private static native void _Ac(long h, double val);
        private static native double _Lo(long h);
        private static native void _Lo(long h, double val);
        private static native double _Bo(long h);
        private static native void _Bo(long h, double val);
        private static native double _NF(long h);
        private static native void _NF(long h, double val);
        private static native double _EF(long h);
        private static native void _EF(long h, double val);
        private static native double _EC(long h);
        private static native void _EC(long h, double val);
        private static native double _NC(long h);
        private static native void _NC(long h, double val);
        private static native double _FE(long h);
        private static native void _FE(long h, double val);
        private static native double _FN(long h);
        private static native void _FN(long h, double val);
        private static native double _B1(long h);
        private static native void _B1(long h, double val);
        private static native double _B2(long h);
        private static native void _B2(long h, double val);
        private static native double _Bf(long h);
        private static native void _Bf(long h, double val);
        private static native double _Lf(long h);
        private static native void _Lf(long h, double val);
        private static native double _Bc(long h);
        private static native void _Bc(long h, double val);
        private static native double _Lc(long h);
        private static native void _Lc(long h, double val);
        private static native double _Bp(long h);
        private static native void _Bp(long h, double val);
        private static native double _Li(long h);
        private static native void _Li(long h, double val);
        private static native double _Ko(long h);
        private static native void _Ko(long h, double val);
        private static native double _Kc(long h);
        private static native void _Kc(long h, double val);
        private static native double _Kp(long h);
        private static native void _Kp(long h, double val);
        private static native int _W(long h);
        private static native void _W(long h, int val);
        private static native double _PH(long h);
        private static native void _PH(long h, double val);
        private static native int _Add(long h);
        private static native void _Add(long h, int val);
        private static native int _bAdd(long h);
        private static native void _bAdd(long h, int val);
        private static native int _North(long h);
        private static native void _North(long h, int val);
        private static native int _Eath(long h);
        private static native void _Eath(long h, int val);

        /**
         * The default constructor owns the record it allocates. The single-handle constructor owns
         * an existing nonzero handle. The two-argument form borrows and keeps owner reachable
         * through ref.
         */
        public ZHDProjPars() { priv = Construct(); }
        public ZHDProjPars(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDProjPars(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns the new handle, so its finalize destroys that handle independently of this
         * wrapper.
         */
        @Override
        public ZHDProjPars clone()
        {
            ZHDProjPars ret = new ZHDProjPars(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destruct runs only for owned wrappers with a nonzero handle. Zeroing priv prevents a
         * second release.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        /**
         * Pass this handle to native code only while this wrapper, or its owner if borrowed, is
         * still reachable.
         */
        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Holds five doubles, H0, Kb, Kl, B0 and L0, in a native record, with no encryption pair.
     * Construction, clone and finalize follow the ownership rules of the other wrappers.
     */
    public static class ZHDFreeHFixPar
    {
        /**
         * Each accessor reads or writes the native field at call time, so a borrowed view reflects
         * changes made through its owner.
         */
        public double H0() { return _H0(priv); }
        public void H0(double val) { _H0(priv, val); }
        public double Kb() { return _Kb(priv); }
        public void Kb(double val) { _Kb(priv, val); }
        public double Kl() { return _Kl(priv); }
        public void Kl(double val) { _Kl(priv, val); }
        public double B0() { return _B0(priv); }
        public void B0(double val) { _B0(priv, val); }
        public double L0() { return _L0(priv); }
        public void L0(double val) { _L0(priv, val); }

        private static native double _H0(long h);
        private static native void _H0(long h, double val);
        private static native double _Kb(long h);
        private static native void _Kb(long h, double val);
        private static native double _Kl(long h);
        private static native void _Kl(long h, double val);
        private static native double _B0(long h);
        private static native void _B0(long h, double val);
        private static native double _L0(long h);
        private static native void _L0(long h, double val);

        /**
         * Allocates and owns the record. The two constructors below reject handle 0, and the owner
         * form also rejects a null owner.
         */
        public ZHDFreeHFixPar() { priv = Construct(); }
        public ZHDFreeHFixPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDFreeHFixPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy is owned and independent of this wrapper's ref.
         */
        @Override
        public ZHDFreeHFixPar clone()
        {
            ZHDFreeHFixPar ret = new ZHDFreeHFixPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Only an owned, nonzero handle reaches Destruct.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Shares H0, Kb and Kl with ZHDFreeHFixPar but has E0 and N0 where that class has B0 and L0.
     * The two classes are unrelated types, so values must be copied field by field to move between
     * them.
     */
    public static class ZHDTGOHFixPar
    {
        /**
         * All five fields are doubles stored in the native record and read afresh on every call.
         */
        public double E0() { return _E0(priv); }
        public void E0(double val) { _E0(priv, val); }
        public double H0() { return _H0(priv); }
        public void H0(double val) { _H0(priv, val); }
        public double Kb() { return _Kb(priv); }
        public void Kb(double val) { _Kb(priv, val); }
        public double Kl() { return _Kl(priv); }
        public void Kl(double val) { _Kl(priv, val); }
        public double N0() { return _N0(priv); }
        public void N0(double val) { _N0(priv, val); }

        private static native double _E0(long h);
        private static native void _E0(long h, double val);
        private static native double _H0(long h);
        private static native void _H0(long h, double val);
        private static native double _Kb(long h);
        private static native void _Kb(long h, double val);
        private static native double _Kl(long h);
        private static native void _Kl(long h, double val);
        private static native double _N0(long h);
        private static native void _N0(long h, double val);

        /**
         * Allocates an owned record. The handle forms below own or borrow as the other wrappers
         * do.
         */
        public ZHDTGOHFixPar() { priv = Construct(); }
        public ZHDTGOHFixPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDTGOHFixPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * A zero handle from Clone makes the owner constructor throw before ref is reset.
         */
        @Override
        public ZHDTGOHFixPar clone()
        {
            ZHDTGOHFixPar ret = new ZHDTGOHFixPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Borrowed views skip Destruct. priv is zeroed so repeated finalization does nothing.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Has the IsEncrypted and EncryptionPWD pair plus eight doubles: A through F, X0 and Y0.
     */
    public static class ZHDHFixPar
    {
        /**
         * IsEncrypted is int-valued and EncryptionPWD double-valued, as in the other classes that
         * carry this pair.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        /**
         * The single-letter fields A through F each map to their own native. X0 and Y0 are
         * separate fields that sit alongside them.
         */
        public double A() { return _A(priv); }
        public void A(double val) { _A(priv, val); }
        public double B() { return _B(priv); }
        public void B(double val) { _B(priv, val); }
        public double C() { return _C(priv); }
        public void C(double val) { _C(priv, val); }
        public double D() { return _D(priv); }
        public void D(double val) { _D(priv, val); }
        public double E() { return _E(priv); }
        public void E(double val) { _E(priv, val); }
        public double F() { return _F(priv); }
        public void F(double val) { _F(priv, val); }
        public double X0() { return _X0(priv); }
        public void X0(double val) { _X0(priv, val); }
        public double Y0() { return _Y0(priv); }
        public void Y0(double val) { _Y0(priv, val); }

        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        private static native double _A(long h);
        private static native void _A(long h, double val);
        private static native double _B(long h);
        private static native void _B(long h, double val);
        private static native double _C(long h);
        private static native void _C(long h, double val);
        private static native double _D(long h);
        private static native void _D(long h, double val);
        private static native double _E(long h);
        private static native void _E(long h, double val);
        private static native double _F(long h);
        private static native void _F(long h, double val);
        private static native double _X0(long h);
        private static native void _X0(long h, double val);
        private static native double _Y0(long h);
        private static native void _Y0(long h, double val);

        /**
         * Allocates and owns the record. The owner form keeps owner alive for as long as this view
         * is reachable.
         */
        public ZHDHFixPar() { priv = Construct(); }
        public ZHDHFixPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDHFixPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns its handle, so its lifetime is tied only to the copy.
         */
        @Override
        public ZHDHFixPar clone()
        {
            ZHDHFixPar ret = new ZHDHFixPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destroys only owned, nonzero handles and then clears both fields.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * 七参数
     */
    public static class ZHDSevenPar
    {
        /**
         * Carries the encryption pair followed by seven doubles: DX, DY, DZ, WX, WY, WZ and K.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        /**
         * DX, DY, DZ and WX, WY, WZ are three-axis sets. Each axis is a separate native field, so
         * all three must be set to change a set as a whole.
         */
        public double DX() { return _DX(priv); }
        public void DX(double val) { _DX(priv, val); }
        public double DY() { return _DY(priv); }
        public void DY(double val) { _DY(priv, val); }
        public double DZ() { return _DZ(priv); }
        public void DZ(double val) { _DZ(priv, val); }
        public double WX() { return _WX(priv); }
        public void WX(double val) { _WX(priv, val); }
        public double WY() { return _WY(priv); }
        public void WY(double val) { _WY(priv, val); }
        public double WZ() { return _WZ(priv); }
        public void WZ(double val) { _WZ(priv, val); }
        public double K() { return _K(priv); }
        public void K(double val) { _K(priv, val); }

        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        private static native double _DX(long h);
        private static native void _DX(long h, double val);
        private static native double _DY(long h);
        private static native void _DY(long h, double val);
        private static native double _DZ(long h);
        private static native void _DZ(long h, double val);
        private static native double _WX(long h);
        private static native void _WX(long h, double val);
        private static native double _WY(long h);
        private static native void _WY(long h, double val);
        private static native double _WZ(long h);
        private static native void _WZ(long h, double val);
        private static native double _K(long h);
        private static native void _K(long h, double val);

        /**
         * Allocates and owns the record. The two-argument constructor borrows and never destroys
         * the handle.
         */
        public ZHDSevenPar() { priv = Construct(); }
        public ZHDSevenPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDSevenPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns its handle regardless of whether this wrapper borrowed its own.
         */
        @Override
        public ZHDSevenPar clone()
        {
            ZHDSevenPar ret = new ZHDSevenPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destruct is skipped for borrowed views and for a zero handle.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Holds the same six doubles as ZHDTGOFourPar: DX, DY, T, K, X0 and Y0. It is a separate type
     * with its own natives, so neither class can be used where the other is expected.
     */
    public static class ZHDFreeFourPar
    {
        /**
         * Each accessor pair maps to one native field and is read live from the handle.
         */
        public double DX() { return _DX(priv); }
        public void DX(double val) { _DX(priv, val); }
        public double DY() { return _DY(priv); }
        public void DY(double val) { _DY(priv, val); }
        public double T() { return _T(priv); }
        public void T(double val) { _T(priv, val); }
        public double K() { return _K(priv); }
        public void K(double val) { _K(priv, val); }
        public double X0() { return _X0(priv); }
        public void X0(double val) { _X0(priv, val); }
        public double Y0() { return _Y0(priv); }
        public void Y0(double val) { _Y0(priv, val); }

        private static native double _DX(long h);
        private static native void _DX(long h, double val);
        private static native double _DY(long h);
        private static native void _DY(long h, double val);
        private static native double _T(long h);
        private static native void _T(long h, double val);
        private static native double _K(long h);
        private static native void _K(long h, double val);
        private static native double _X0(long h);
        private static native void _X0(long h, double val);
        private static native double _Y0(long h);
        private static native void _Y0(long h, double val);

        /**
         * Allocates and owns the record. Handle 0 is rejected by the other two constructors.
         */
        public ZHDFreeFourPar() { priv = Construct(); }
        public ZHDFreeFourPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDFreeFourPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * Returns an owned wrapper around the handle produced by Clone.
         */
        @Override
        public ZHDFreeFourPar clone()
        {
            ZHDFreeFourPar ret = new ZHDFreeFourPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Owned, nonzero handles are destroyed once. Borrowed views are left to their owner.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Its fields match ZHDFreeFourPar name for name, but it uses its own set of natives and its
     * own record type.
     */
    public static class ZHDTGOFourPar
    {
        /**
         * Each getter reads the native record at call time, and each setter writes it immediately.
         */
        public double DX() { return _DX(priv); }
        public void DX(double val) { _DX(priv, val); }
        public double DY() { return _DY(priv); }
        public void DY(double val) { _DY(priv, val); }
        public double T() { return _T(priv); }
        public void T(double val) { _T(priv, val); }
        public double K() { return _K(priv); }
        public void K(double val) { _K(priv, val); }
        public double X0() { return _X0(priv); }
        public void X0(double val) { _X0(priv, val); }
        public double Y0() { return _Y0(priv); }
        public void Y0(double val) { _Y0(priv, val); }

        private static native double _DX(long h);
        private static native void _DX(long h, double val);
        private static native double _DY(long h);
        private static native void _DY(long h, double val);
        private static native double _T(long h);
        private static native void _T(long h, double val);
        private static native double _K(long h);
        private static native void _K(long h, double val);
        private static native double _X0(long h);
        private static native void _X0(long h, double val);
        private static native double _Y0(long h);
        private static native void _Y0(long h, double val);

        /**
         * Allocates and owns the record. The owner form needs both a nonzero handle and a non-null
         * owner.
         */
        public ZHDTGOFourPar() { priv = Construct(); }
        public ZHDTGOFourPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDTGOFourPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy is owned and holds no reference back to this wrapper.
         */
        @Override
        public ZHDTGOFourPar clone()
        {
            ZHDTGOFourPar ret = new ZHDTGOFourPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Releases only owned, nonzero handles and zeroes priv afterwards.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * 四参数
     */
    public static class ZHDFourPar
    {
        /**
         * Encryption pair plus four doubles: Dx, Dy, T and K. Unlike ZHDFreeFourPar and
         * ZHDTGOFourPar, it has no X0 or Y0.
         */
        public int IsEncrypted() { return _IsEncrypted(priv); }
        public void IsEncrypted(int val) { _IsEncrypted(priv, val); }
        public double EncryptionPWD() { return _EncryptionPWD(priv); }
        public void EncryptionPWD(double val) { _EncryptionPWD(priv, val); }

        /**
         * Dx and Dy use mixed case, unlike DX and DY in the other four-parameter classes. Java
         * names are case-sensitive, so code written against one class will not compile against the
         * other.
         */
        public double Dx() { return _Dx(priv); }
        public void Dx(double val) { _Dx(priv, val); }
        public double Dy() { return _Dy(priv); }
        public void Dy(double val) { _Dy(priv, val); }
        public double T() { return _T(priv); }
        public void T(double val) { _T(priv, val); }
        public double K() { return _K(priv); }
        public void K(double val) { _K(priv, val); }

        private static native int _IsEncrypted(long h);
        private static native void _IsEncrypted(long h, int val);
        private static native double _EncryptionPWD(long h);
        private static native void _EncryptionPWD(long h, double val);

        private static native double _Dx(long h);
        private static native void _Dx(long h, double val);
        private static native double _Dy(long h);
        private static native void _Dy(long h, double val);
        private static native double _T(long h);
        private static native void _T(long h, double val);
        private static native double _K(long h);
        private static native void _K(long h, double val);

        /**
         * Allocates and owns the record. The handle forms own or borrow as elsewhere in this file.
         */
        public ZHDFourPar() { priv = Construct(); }
        public ZHDFourPar(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDFourPar(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns the new handle, and its finalize releases that handle independently.
         */
        @Override
        public ZHDFourPar clone()
        {
            ZHDFourPar ret = new ZHDFourPar(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Borrowed views never reach Destruct. Owned handles are released once.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Holds four doubles, X, Y, Z and H, in a native record, with no encryption pair.
     */
    public static class ZHDCalusH
    {
        /**
         * All accessors go straight to the native record, so wrappers sharing a handle see the
         * same values.
         */
        public double X() { return _X(priv); }
        public void X(double val) { _X(priv, val); }
        public double Y() { return _Y(priv); }
        public void Y(double val) { _Y(priv, val); }
        public double Z() { return _Z(priv); }
        public void Z(double val) { _Z(priv, val); }
        public double H() { return _H(priv); }
        public void H(double val) { _H(priv, val); }

        private static native double _X(long h);
        private static native void _X(long h, double val);
        private static native double _Y(long h);
        private static native void _Y(long h, double val);
        private static native double _Z(long h);
        private static native void _Z(long h, double val);
        private static native double _H(long h);
        private static native void _H(long h, double val);

        /**
         * Allocates and owns the record. The two-argument constructor borrows without taking
         * ownership.
         */
        public ZHDCalusH() { priv = Construct(); }
        public ZHDCalusH(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDCalusH(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * Returns an owned wrapper around Clone's handle. A zero handle from Clone throws
         * IllegalArgumentException.
         */
        @Override
        public ZHDCalusH clone()
        {
            ZHDCalusH ret = new ZHDCalusH(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destroys only owned, nonzero handles, then clears priv and ref.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Pairs an int ID with four doubles: SX, SY, DX and DY.
     */
    public static class ZHDCalusFour
    {
        /**
         * ID is the only int-valued field here. Its setter accepts no double, so a computed value
         * must be cast first.
         */
        public int ID() { return _ID(priv); }
        public void ID(int val) { _ID(priv, val); }
        public double SX() { return _SX(priv); }
        public void SX(double val) { _SX(priv, val); }
        public double SY() { return _SY(priv); }
        public void SY(double val) { _SY(priv, val); }
        public double DX() { return _DX(priv); }
        public void DX(double val) { _DX(priv, val); }
        public double DY() { return _DY(priv); }
        public void DY(double val) { _DY(priv, val); }

        private static native int _ID(long h);
        private static native void _ID(long h, int val);
        private static native double _SX(long h);
        private static native void _SX(long h, double val);
        private static native double _SY(long h);
        private static native void _SY(long h, double val);
        private static native double _DX(long h);
        private static native void _DX(long h, double val);
        private static native double _DY(long h);
        private static native void _DY(long h, double val);

        /**
         * Allocates and owns the record. Handle 0 is rejected by the other two constructors.
         */
        public ZHDCalusFour() { priv = Construct(); }
        public ZHDCalusFour(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDCalusFour(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns its handle independently of this wrapper's ownership.
         */
        @Override
        public ZHDCalusFour clone()
        {
            ZHDCalusFour ret = new ZHDCalusFour(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Borrowed views skip Destruct, and a zeroed priv stops a second release.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * Pairs an int ID with six doubles: B, L and H in uppercase, and x, y and h in lowercase.
     */
    public static class ZHDCalusSeven
    {
        public int ID() { return _ID(priv); }
        public void ID(int val) { _ID(priv, val); }
        public double B() { return _B(priv); }
        public void B(double val) { _B(priv, val); }
        public double L() { return _L(priv); }
        public void L(double val) { _L(priv, val); }
        public double H() { return _H(priv); }
        public void H(double val) { _H(priv, val); }
        /**
         * The lowercase x, y and h are separate fields from the uppercase B, L and H. For example,
         * H() and h() call different natives and can hold different values.
         */
        public double x() { return _x(priv); }
        public void x(double val) { _x(priv, val); }
        public double y() { return _y(priv); }
        public void y(double val) { _y(priv, val); }
        public double h() { return _h(priv); }
        public void h(double val) { _h(priv, val); }

        private static native int _ID(long h);
        private static native void _ID(long h, int val);
        private static native double _B(long h);
        private static native void _B(long h, double val);
        private static native double _L(long h);
        private static native void _L(long h, double val);
        private static native double _H(long h);
        private static native void _H(long h, double val);
        private static native double _x(long h);
        private static native void _x(long h, double val);
        private static native double _y(long h);
        private static native void _y(long h, double val);
        private static native double _h(long h);
        private static native void _h(long h, double val);

        /**
         * Allocates and owns the record. The owner form borrows and keeps owner reachable.
         */
        public ZHDCalusSeven() { priv = Construct(); }
        public ZHDCalusSeven(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDCalusSeven(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * The copy owns its new handle, so it can outlive this wrapper and its owner.
         */
        @Override
        public ZHDCalusSeven clone()
        {
            ZHDCalusSeven ret = new ZHDCalusSeven(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Destroys only owned, nonzero handles, then zeroes priv.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }

    /**
     * 点坐标
     */
    public static class ZHDPT
    {
        /**
         * Holds three doubles, X, Y and Z, read from and written to the native record on every
         * call.
         */
        public double X() { return _X(priv); }
        public void X(double val) { _X(priv, val); }
        public double Y() { return _Y(priv); }
        public void Y(double val) { _Y(priv, val); }
        public double Z() { return _Z(priv); }
        public void Z(double val) { _Z(priv, val); }

        private static native double _X(long h);
        private static native void _X(long h, double val);
        private static native double _Y(long h);
        private static native void _Y(long h, double val);
        private static native double _Z(long h);
        private static native void _Z(long h, double val);

        /**
         * Allocates and owns the record. A handle adopted through the single-argument constructor
         * is also owned and will be destroyed by this wrapper.
         */
        public ZHDPT() { priv = Construct(); }
        public ZHDPT(long handle)
        {
            if (handle == 0)
                throw new IllegalArgumentException();
            priv = handle;
            ref = null;
        }
        public ZHDPT(Object owner, long handle)
        {
            if (0 == handle || owner == null)
                throw new IllegalArgumentException();
            priv = handle;
            ref = owner;
        }

        /**
         * Returns an owned wrapper around Clone's handle, independent of this wrapper's ref.
         */
        @Override
        public ZHDPT clone()
        {
            ZHDPT ret = new ZHDPT(this, Clone(priv));
            ret.ref = null;
            return ret;
        }

        /**
         * Releases only owned, nonzero handles. priv is zeroed so repeated finalization is
         * harmless.
         */
        @Override
        protected void finalize()
        {
            if (ref == null && 0 != priv)
                Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() { return priv; }
        public Object Ref() { return ref; }
        private long priv;
        private Object ref;

        private static native long Clone(long h);
        private static native long Construct();
        private static native void Destruct(long h);
    }


    /**
     * Plain Java holder for one mutable double. It has no native handle and no clone or finalize
     * override. Every holder of the same instance sees writes to val.
     */
    public static class ZHDDouble
    {
        /**
         * Setting 0 matches Java's default for a double field, so this constructor gives the same
         * result as leaving val unset.
         */
        public ZHDDouble() { val = 0; }
        public ZHDDouble(double value) { val = value; }

        /**
         * The field is public and non-final, so any code holding this object can read or overwrite
         * it directly.
         */
        public double val;
    }
}
