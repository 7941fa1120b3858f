/*
 * Packs many unrelated callback interfaces into one final class: each instance holds a case number
 * and two captured values, and each interface method casts those values back to the types it needs
 * and forwards them, with its own arguments, to a helper. The fields are final and set once in a
 * constructor, so the case chosen at construction fixes what every later call does. The largest
 * path receives product details from the billing library. It stores each product in a map on the
 * captured object, then converts them into records for the captured callback. The Kotlin-function
 * constructor feeds onSuccess, which wraps the outcome of a block for a result callback.
 */
package io.flutter.plugins.inapppurchase;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.vt0;
import com.google.android.gms.internal.measurement.c4;
import com.google.android.gms.internal.measurement.f4;

import java.util.ArrayList;
import java.util.List;

import yads.af;
import yads.af0;
import yads.c51;
import yads.cw1;
import yads.dk0;
import yads.dw0;
import yads.ee2;
import yads.ff0;
import yads.h73;
import yads.if0;
import yads.ig0;
import yads.im3;
import yads.jm1;
import yads.kb0;
import yads.le2;
import yads.mf1;
import yads.nf1;
import yads.o83;
import yads.oe2;
import yads.oj3;
import yads.q20;
import yads.s31;
import yads.t31;
import yads.tp2;
import yads.ts1;
import yads.u41;
import yads.w31;
import yads.wv1;
import yads.ye;

// Shared callback holder: b selects which callback body runs, d and c are the two captured values.
public final class d implements io.flutter.plugin.common.c, com.android.billingclient.api.n, ru.rustore.sdk.core.tasks.d, t31, tp2, ff0, mf1, nf1, s31, cw1 {
    /**
     * Only a(int, h73, int[]), f and invoke branch on this value; all other methods ignore it. The
     * Kotlin-function constructor sets it to 3, and the general constructor sets it to the
     * caller's index.
     */
    public final int b;
    /**
     * Its runtime type must match the cast in whichever method is called, because each method
     * casts it without a check and a mismatch throws ClassCastException.
     */
    public final Object d;
    /**
     * The cast rule for d applies here too: each method fixes its own expected type, such as
     * String in c, h0's partner callback in onProductDetailsResponse, or a Function1 in onSuccess.
     */
    public final Object c;

    /**
     * The source argument is dropped. Only the two functions are kept, resultCallback in d and
     * block in c, which is exactly where onSuccess reads them back.
     */
    public d(vt0 source, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.functions.Function1 block) {
        this.b = 3;
        this.d = resultCallback;
        this.c = block;
    }

    /**
     * Case 6 reads c as a String, and any other case reads it as an int[]. This choice selects
     * which if0.a overload gets the captured af0 plus the caller's index, group and support.
     */
    @Override
    public List a(int index, h73 group, int[] support) {
        switch (this.b) {
            case 6:
                return if0.a((af0) this.d, (String) this.c, index, group, support);
            default:
                return if0.a((af0) this.d, (int[]) this.c, index, group, support);
        }
    }

    /**
     * Passes the bitmap with both captured values and does not consult the case number.
     */
    public void b(Bitmap bitmap) {
        w31.a((t31) this.d, (w31) this.c, bitmap);
    }

    /**
     * Hands the incoming value to wv1.a alongside the captured wv1 and String, whatever the case
     * number is.
     */
    public void c(String value) {
        wv1.a((wv1) this.d, (String) this.c, value);
    }

    /**
     * Case 0 and every other case run identical steps. A List reply longer than one element
     * becomes a b built from entries 0 and 1 as Strings and entry 2 as is, then goes to the
     * captured result's j. A List of size 0 or 1 returns without calling j.
     */
    @Override
    public void f(Object reply) {
        switch (this.b) {
            case 0:
                com.google.android.gms.measurement.internal.c0 result = (com.google.android.gms.measurement.internal.c0) this.d;
                String channelName = (String) this.c;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        result.j(new b((String) list.get(0), (String) list.get(1), list.get(2)));
                        return;
                    }
                    return;
                }
                // Any reply that is not a List, null included since instanceof is false for null,
                // sends c4.h of the captured channel name to j instead.
                result.j(c4.h(channelName));
                return;
            default:
                com.google.android.gms.measurement.internal.c0 result2 = (com.google.android.gms.measurement.internal.c0) this.d;
                String channelName2 = (String) this.c;
                if (reply instanceof List) {
                    List list2 = (List) reply;
                    if (list2.size() > 1) {
                        result2.j(new b((String) list2.get(0), (String) list2.get(1), list2.get(2)));
                        return;
                    }
                    return;
                }
                result2.j(c4.h(channelName2));
                return;
        }
    }

    /**
     * Each of cases 8 to 14 and 16 fixes the static type of c and so picks a kb0.a overload. Every
     * other case, including 15 and all values below 8, casts c to le2. The argument obj must
     * always be an af.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.b) {
            case 8:
                kb0.a((ye) this.d, (q20) this.c, (af) obj);
                break;
            case 9:
                kb0.a((ye) this.d, (jm1) this.c, (af) obj);
                break;
            case 10:
                kb0.a((ye) this.d, (o83) this.c, (af) obj);
                break;
            case 11:
                kb0.a((ye) this.d, (ee2) this.c, (af) obj);
                break;
            case 12:
                List list = (List) this.c;
                kb0.a((ye) this.d, list, (af) obj);
                break;
            case 13:
                ts1 tsValue = (ts1) this.c;
                kb0.a((ye) this.d, tsValue, (af) obj);
                break;
            case 14:
                oj3 ojValue = (oj3) this.c;
                kb0.a((ye) this.d, ojValue, (af) obj);
                break;
            case 16:
                ig0 igValue = (ig0) this.c;
                kb0.a((ye) this.d, igValue, (af) obj);
                break;
            default:
                kb0.a((ye) this.d, (le2) this.c, (af) obj);
                break;
        }
    }

    // Caches the returned products by id, then converts them and reports them through the callback.
    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.i billingResult, List details) {
        h0 productDetailsCache = (h0) this.d;
        io.flutter.plugins.firebase.core.m callback = (io.flutter.plugins.firebase.core.m) this.c;
        // Caching runs as its own pass before any conversion, so every returned product is stored
        // under detail.c even if a later null check throws. A repeated id keeps the last entry.
        for (Object item : details) {
            com.android.billingclient.api.m detail = (com.android.billingclient.api.m) item;
            productDetailsCache.g.put(detail.c, detail);
        }
        m resultInfo = f4.k(billingResult);
        ArrayList detailsRecord = new ArrayList();
        for (Object item2 : details) {
            com.android.billingclient.api.m detail2 = (com.android.billingclient.api.m) item2;
            String title = detail2.e;
            String description = detail2.g_2;
            String productId = detail2.c;
            u productType = f4.Q(detail2.d);
            String name = detail2.f;
            com.android.billingclient.api.j oneTimeOffer = detail2.a();
            o oneTimePurchaseOffer = null;
            // The one-time offer is optional and a missing one leaves field f null. A present
            // offer with a null formattedPrice or priceCurrencyCode throws IllegalStateException,
            // which aborts the whole response, so the callback is never reached.
            if (oneTimeOffer != null) {
                Long priceMicros = oneTimeOffer.b;
                String priceCurrencyCode = oneTimeOffer.c;
                String formattedPrice = oneTimeOffer.a;
                o oneTimePurchaseOffer2 = new o();
                oneTimePurchaseOffer2.a = priceMicros;
                if (formattedPrice == null) {
                    throw new IllegalStateException("Nonnull field \"formattedPrice\" is null.");
                }
                oneTimePurchaseOffer2.b = formattedPrice;
                if (priceCurrencyCode != null) {
                    oneTimePurchaseOffer2.c = priceCurrencyCode;
                    oneTimePurchaseOffer = oneTimePurchaseOffer2;
                } else {
                    throw new IllegalStateException("Nonnull field \"priceCurrencyCode\" is null.");
                }
            }
            ArrayList jsonDetailsList = detail2.j;
            ArrayList offerDetailList = null;
            // A null offer list stays null rather than becoming empty, so records keep the
            // difference between "no offer data" and "zero offers".
            if (jsonDetailsList != null) {
                offerDetailList = new ArrayList();
                java.util.Iterator jsonOfferIterator = jsonDetailsList.iterator();
                while (jsonOfferIterator.hasNext()) {
                    com.android.billingclient.api.l offerJson = (com.android.billingclient.api.l) jsonOfferIterator.next();
                    String offerId = offerJson.b;
                    String basePlanId = offerJson.a;
                    ArrayList offerTags = offerJson.e;
                    String offerToken = offerJson.c;
                    androidx.work.impl.constraints.m details2 = offerJson.d;
                    ArrayList pricingPhases = new ArrayList();
                    java.util.Iterator phases = details2.a.iterator();
                    while (phases.hasNext()) {
                        com.android.billingclient.api.k phase = (com.android.billingclient.api.k) phases.next();
                        String formattedPrice = phase.a;
                        String billingCurrencyCode = phase.c;
                        Long priceAmountMicros = phase.b;
                        Long billingCycleCount = (long) phase.e;
                        String billingPeriod = phase.d;
                        int recurrence = phase.f;
                        // Recurrence 1 maps to INFINITE_RECURRING and 2 to FINITE_RECURRING, while
                        // any other value, for example 0 or 3, maps to NON_RECURRING.
                        b0 mode = recurrence != 1 ? recurrence != 2 ? b0.NON_RECURRING : b0.FINITE_RECURRING : b0.INFINITE_RECURRING;
                        // Each phase is checked in the order billingPeriod, formattedPrice,
                        // currency code. The first null throws and stops the entire response.
                        r pricingPhase = new r();
                        pricingPhase.a = billingCycleCount;
                        pricingPhase.b = mode;
                        pricingPhase.c = priceAmountMicros;
                        if (billingPeriod == null) {
                            throw new IllegalStateException("Nonnull field \"billingPeriod\" is null.");
                        }
                        pricingPhase.d = billingPeriod;
                        if (formattedPrice == null) {
                            throw new IllegalStateException("Nonnull field \"formattedPrice\" is null.");
                        }
                        pricingPhase.e = formattedPrice;
                        if (billingCurrencyCode == null) {
                            throw new IllegalStateException("Nonnull field \"priceCurrencyCode\" is null.");
                        }
                        pricingPhase.f = billingCurrencyCode;
                        pricingPhases.add(pricingPhase);
                    }
                    androidx.media3.common.g0 installmentPlanDetail = offerJson.f;
                    n result = null;
                    // The installment plan is optional. When it is present, both int counts are
                    // widened to Long, for example 12 becomes 12L.
                    if (installmentPlanDetail != null) {
                        Long commitmentPaymentsCount = (long) installmentPlanDetail.a;
                        Long installmentPlanCommitmentPaymentsCount = (long) installmentPlanDetail.b;
                        n installmentPlanDetails2 = new n();
                        installmentPlanDetails2.a = commitmentPaymentsCount;
                        installmentPlanDetails2.b = installmentPlanCommitmentPaymentsCount;
                        result = installmentPlanDetails2;
                    }
                    d0 subscriptionOfferDetails = new d0();
                    // offerId goes into b unchecked and may be null, but basePlanId, offerToken
                    // and offerTags must be non-null. Pricing phases are always a list, possibly
                    // empty.
                    if (basePlanId == null) {
                        throw new IllegalStateException("Nonnull field \"basePlanId\" is null.");
                    }
                    subscriptionOfferDetails.a = basePlanId;
                    subscriptionOfferDetails.b = offerId;
                    if (offerToken == null) {
                        throw new IllegalStateException("Nonnull field \"offerToken\" is null.");
                    }
                    subscriptionOfferDetails.c = offerToken;
                    if (offerTags == null) {
                        throw new IllegalStateException("Nonnull field \"offerTags\" is null.");
                    }
                    subscriptionOfferDetails.d = offerTags;
                    subscriptionOfferDetails.e = pricingPhases;
                    subscriptionOfferDetails.f = result;
                    offerDetailList.add(subscriptionOfferDetails);
                }
            }
            // Only description, name, productId and title are checked. productType, the one-time
            // offer and the offer list are stored as they are and may be null.
            s productDetailsInfo = new s();
            if (description == null) {
                throw new IllegalStateException("Nonnull field \"description\" is null.");
            }
            productDetailsInfo.a = description;
            if (name == null) {
                throw new IllegalStateException("Nonnull field \"name\" is null.");
            }
            productDetailsInfo.b = name;
            if (productId == null) {
                throw new IllegalStateException("Nonnull field \"productId\" is null.");
            }
            productDetailsInfo.c = productId;
            productDetailsInfo.d = productType;
            if (title == null) {
                throw new IllegalStateException("Nonnull field \"title\" is null.");
            }
            productDetailsInfo.e = title;
            productDetailsInfo.f = oneTimePurchaseOffer;
            productDetailsInfo.g = offerDetailList;
            detailsRecord.add(productDetailsInfo);
        }
        // Records keep the order of details, and resultInfo is derived from the same billingResult
        // regardless of how many products came back.
        t response = new t();
        response.a = resultInfo;
        response.b = detailsRecord;
        // The callback runs only after every product converts, so it gets either the full list or
        // nothing.
        callback.success(response);
    }

    // Runs the block and hands its outcome, value or failure, to the result callback.
    @Override
    public void onSuccess(Object obj) {
        kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.d;
        kotlin.jvm.functions.Function1 block = (kotlin.jvm.functions.Function1) this.c;
        Object resultValue;
        // Any Throwable from block, Errors included, is caught and converted by g.p instead of
        // propagating. Either way resultCallback runs exactly once with the value wrapped in
        // kotlin.j.
        try {
            resultValue = block.invoke(obj);
        } catch (Throwable throwable) {
            resultValue = com.google.android.gms.dynamite.g.p(throwable);
        }
        resultCallback.invoke(new kotlin.j(resultValue));
    }

    /**
     * The index becomes the case number. For example, new d(x, 6, "s") makes a(int, h73, int[])
     * take its String branch, and new d(x, 12, list) makes invoke pass the list.
     */
    public d(Object obj, int i, Object obj2) {
        this.b = i;
        this.d = obj;
        this.c = obj2;
    }

    /**
     * Forwards the drawable with the captured c51 and u41, ignoring the case number.
     */
    @Override
    public void a(Drawable drawable) {
        c51.a((c51) this.d, (u41) this.c, drawable);
    }

    /**
     * Unlike the other forwarding methods, this calls an instance method on the captured kb0
     * rather than a static helper.
     */
    @Override
    public void a(Object obj, dw0 extra) {
        ((kb0) this.d).a((oe2) this.c, (af) obj, extra);
    }

    /**
     * Passes the event to dk0.a together with the captured dk0 and String.
     */
    @Override
    public void a(im3 event) {
        dk0.a((dk0) this.d, (String) this.c, event);
    }
}
