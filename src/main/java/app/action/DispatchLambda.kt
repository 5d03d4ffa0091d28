/*
 * A single one-argument function object whose behaviour is fixed by caseId: each case casts the
 * stored target and the incoming argument to its own types and acts on them. invoke(Any?) is the
 * entry point. Some of its branches hand off to accepts, onSoundClicked or the Throwable overload
 * of invoke, and those helpers switch on caseId again. A case number therefore has to land on the
 * right branch in both places: cases 7 and 15 both reach onSoundClicked, where 7 uses
 * SoundPickerFragment and every other id uses SoundSelectorFragment. A target or argument of the
 * wrong type for its case throws ClassCastException.
 */
package app.action

import app.billing.QonversionUtils
import app.di.appModule
import app.di.dataModule
import app.ext.logEvent
import app.feature.featureModule
import app.fragment.SoundPickerFragment

import app.action.O_2
import app.action.l_2

import android.view.View

import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.LanguageSelector
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.SubscriptionItem
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.IapFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.LanguageFragmentApp
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SoundSelectorFragment
import com.qonversion.android.sdk.dto.offerings.QOffering

import java.lang.reflect.Method
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

import nb.T_2

/**
 * target is whatever the chosen case reads or mutates, and caseId never changes after
 * construction; Lambda(1) declares an arity of one.
 */
class DispatchLambda(val target: Any?, val caseId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Reached from invoke cases 20 and 23. Case 20 answers false unless descriptor.kind is 1. Case
     * 23 falls to the else branch, which ignores descriptor and tests the map key derived from
     * target.
     */
    fun accepts(descriptor: kb.c_2): Boolean = when (caseId) {
        20 -> {
            if (descriptor.kind == 1) {
                val owner = descriptor.g_5() as kb.f_2
                jb.d_2.j.containsKey(Lb.e_2.g(owner))
            } else {
                false
            }
        }

        else -> sb.O_2.j.containsKey(E8.L_2.k(target as T_2))
    }

    fun onSoundClicked(model: SoundPresentationModel) {
        when (caseId) {
            7 -> {
                val fragment = target as SoundPickerFragment
                val viewModel = fragment.viewModel
                // A list entry without a sound selects id -1.
                viewModel.selectSound(model.sound?.id ?: -1)
            }

            else -> {
                val fragment = target as SoundSelectorFragment
                // Every click logs the generic event first, then exactly one of the two specific
                // events depending on whether the entry carries a sound; all three events carry
                // the fragment's videoId.
                fragment.logEvent("click_choose_other_sound", mapOf("video_id" to fragment.videoId))
                if (model.sound == null) {
                    fragment.logEvent("click_no_sound_list", mapOf("video_id" to fragment.videoId))
                } else {
                    fragment.logEvent("click_play_sound", mapOf("video_id" to fragment.videoId))
                }
                fragment.viewModel.selectSound(model.sound?.id ?: -1)
            }
        }
    }

    // onVideoClicked (cases 14, 16): moved to app/action/VideoClicks.kt

    override fun invoke(arg: Any?): Any? = when (caseId) {
        // Cases 0, 4 and 5 delegate to the Throwable overload and return Unit so the function
        // still yields a value.
        0 -> {
            invoke(arg as Throwable?)
            Unit
        }

        1 -> {
            // Only the entry's value, a View, is used; the key is ignored.
            val entry = arg as Map.Entry<*, *>
            (target as Collection<Any?>).contains(S.Q_2.k(entry.value as View))
        }

        // True only when key is absent from the k list, from the b lists of every value in the h
        // map, and from d together.
        2 -> {
            val key = arg as String
            val deepLink = target as app.callbacks.C_2
            val queryArgs = ArrayList<Any?>()
            for (param in (deepLink.h.value as Map<*, *>).values) {
                queryArgs.addAll((param as t1.z_2).b)
            }
            val argumentNames = queryArgs + deepLink.d
            !((deepLink.k.value as List<Any?>) + argumentNames).contains(key)
        }

        3 -> e.h_2(2, target as v1.l_2, arg as t1.n_2)

        4, 5 -> {
            invoke(arg as Throwable?)
            Unit
        }

        // The logger is installed on koin before anything is loaded, so every later level check
        // c(2) goes through it. The context module is loaded with override enabled ahead of the
        // app, feature and data modules, so their definitions can resolve the application context.
        6 -> {
            val koinApplication = arg as Vc.a_2
            val logger = Sc.a_2(0)
            val koin = koinApplication.a
            koin.e = logger
            val application = target as MainApplication
            if ((koin.e as H1.c_2).c(2)) {
                val koinLogger = koin.e as H1.c_2
                if (koinLogger.c(2)) {
                    koinLogger.b(2, "[init] declare Android Context")
                }
            }
            // module that provides the application context
            val declareContext = A3.h_2(application, 1)
            val contextModule = cd.a_2(false)
            declareContext.invoke(contextModule)
            koin.j(E8.R3_2.s(contextModule), true)
            val modules = listOf(appModule, featureModule, dataModule)
            val allowOverride = koinApplication.b
            if ((koin.e as H1.c_2).c(2)) {
                // Timing runs only when the level is enabled; nanoseconds divided by 1E06 give
                // milliseconds, e.g. 2,500,000 ns logs 2.5 ms, and the definition count is read
                // after loading.
                val start = System.nanoTime()
                koin.j(modules, allowOverride)
                val duration = (System.nanoTime() - start) / 1E06
                val count = ((koin.c as c5.b_2).c as Map<*, *>).size
                (koin.e as H1.c_2).b(2, "loaded $count definitions in $duration ms")
            } else {
                koin.j(modules, allowOverride)
            }
            Unit
        }

        7 -> {
            onSoundClicked(arg as SoundPresentationModel)
            Unit
        }

        8 -> {
            val list = arg as List<QOffering>
            val iapFragment = target as IapFragment
            // Yearly is preselected before any label is filled in.
            iapFragment.viewModel.selectSubscription(SubscriptionItem.YEARLY)

            // Requires a non-empty offerings list (first() throws otherwise) and a live binding,
            // since binding!! throws once the view is gone.
            iapFragment.binding!!.content.tvWeeklyPrice.text =
                QonversionUtils.formatProductPrice(list.first().productForID("qra_android_weekly"))
            iapFragment.binding!!.content.tvYearlyPrice.text = iapFragment.getString(
                R.string.fm_vpn_pro_tax_legal, QonversionUtils.formatProductPrice(
                    list.first().productForID("qra_android_yearly")
                )
            )

            val price = list.first().productForID("qra_android_yearly")
                ?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price
            // yearly price spread over 52 weeks
            val pricePerWeek = (price?.priceAmountMicros ?: 0L) / 1000000.0 / 52
            // From 1000 up, whole numbers with grouping in the default locale: 1,299,000 dong a
            // year is 24,980.77 a week, formatted as "24,981".
            var formattedPrice = if (pricePerWeek >= 1000.0) {
                DecimalFormat("#,###,###").format(pricePerWeek)
            } else {
                String.format(Locale.US, "%.2f", pricePerWeek)
            }
            // The last three characters are replaced, so "24,981" becomes "24,000".
            if (price != null && price.priceCurrencyCode == "VND") {
                // dong prices are shown in whole thousands
                formattedPrice = formattedPrice.substring(0, formattedPrice.length - 3) + "000"
            }
            // "$" is used when the yearly product or its base plan price is missing.
            val currencySymbol = price?.currencySymbol ?: "$"

            iapFragment.binding!!.content.tvYearlyPerWeek.text = currencySymbol + formattedPrice

            iapFragment.binding!!.content.tvWeeklyButton.text = iapFragment.getString(
                R.string.fm_vpn_iap_weekly_btn,
                QonversionUtils.formatProductPrice(
                    list.first().productForID("qra_android_weekly")
                )
            )
            Unit
        }

        9 -> {
            val languageSelector = arg as LanguageSelector

            val languageFragment = target as LanguageFragmentApp
            languageFragment.logEvent("click_choose_language", null)

            // The position is the index of the selector in the adapter's list, found by equality,
            // and the click is logged before the adapter is updated.
            val position = languageFragment.adapter.i.f.indexOf(languageSelector)
            languageFragment.adapter.c(com.facebook.internal.l_2.k(position))
            Unit
        }

        // 10, 11, 12, 13, 14: moved to app/action/VideoClicks.kt

        15 -> {
            onSoundClicked(arg as SoundPresentationModel)
            Unit
        }

        // 16: moved to app/action/VideoClicks.kt

        17 -> if (arg === target as Ja.a_2) "(this Collection)" else arg.toString()

        18 -> {
            (target as ArrayList<String>).add(arg as String)
            Unit
        }

        // Null variance renders as "*". Otherwise ordinal 0 gives the bare type, 1 prefixes "in"
        // and 2 prefixes "out", e.g. ordinal 2 over String gives "out String".
        19 -> {
            val projection = arg as bb.B_2
            val variance = projection.a
            if (variance == null) {
                "*"
            } else {
                val type = projection.b
                // H_2 types render through a(true); any other type falls back to toString.
                val typeString = (type as? kotlin.jvm.internal.H_2)?.a(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> typeString
                    1 -> "in $typeString"
                    2 -> "out $typeString"
                    else -> throw A0.T_2(0)
                }
            }
        }

        20 -> accepts(arg as kb.c_2)

        21 -> {
            val module = arg as kb.B_2
            module.f().g((target as hb.k_2).u())
        }

        22 -> {
            // Synthetic methods are always rejected. On enum classes the generated values() with
            // no parameters and valueOf(String) are rejected too: values(int) and valueOf(Class,
            // String) still pass.
            val method = arg as Method
            var result = false
            if (!method.isSynthetic) {
                if ((target as qb.q_2).a.isEnum) {
                    val name = method.name
                    if (name == "values") {
                        if (method.parameterTypes.isNotEmpty()) {
                            result = true
                        }
                    } else if (name != "valueOf" ||
                        !Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                    ) {
                        result = true
                    }
                } else {
                    result = true
                }
            }
            result
        }

        23 -> accepts(arg as kb.c_2)

        24 -> {
            // Keeps entries whose key equals fqName or, when fqName.d() is false, equals
            // fqName.e().
            val fqName = arg as Ib.c_2
            val values = (target as sb.G_2).b
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in values.entries) {
                val packageName = entry.key as Ib.c_2
                if (fqName == packageName || (if (fqName.d()) null else fqName.e()) == packageName) {
                    matching[entry.key] = entry.value
                }
            }
            // the entry whose name is closest to the requested one
            matching.takeIf { it.isNotEmpty() }
                ?.entries
                ?.minByOrNull { H7.L_2.x(it.key as Ib.c_2, fqName).b().length }
                ?.value
        }

        25 -> {
            val annotation = arg as zb.a_2
            val owner = target as vb.d_2
            tb.c_2.b(owner.b, annotation, owner.d)
        }

        26 -> {
            val typeParameter = arg as qb.E_2
            val resolver = target as vb.f_2
            // Null when the type parameter is unknown; otherwise the index is offset by
            // resolver.c, e.g. c = 2 and index 1 give 3.
            val index = resolver.d.get(typeParameter) as Int?
            if (index != null) {
                val context = resolver.a
                val childContext = D0.k_2(context.b as vb.a_2, resolver, context.d as Ia.g_2)
                val owner = resolver.b
                wb.J_2(E8.Y_2.f(childContext, owner.annotations), typeParameter, resolver.c + index, owner)
            } else {
                null
            }
        }

        27 -> {
            val member = arg as qb.z_2
            // Members rejected by filter b are dropped first. equals counts as Object's only with
            // exactly one parameter whose classifier is named java.lang.Object; hashCode and
            // toString count only with no parameters.
            if ((target as wb.a_2).b.invoke(member) as Boolean) {
                val declaringClass = (member.b() as Method).declaringClass
                // interface copies of Object's methods are left out
                val isObjectMethod = declaringClass.isInterface && when (member.c().e()) {
                    "equals" -> {
                        val type = (member.f().singleOrNull() as qb.F_2?)?.a
                        val classifier = (type as? zb.i_2)?.let { (it as qb.s_2).b }
                        classifier is zb.g_2 && (classifier as qb.q_2).c().b() == "java.lang.Object"
                    }

                    "hashCode", "toString" -> member.f().isEmpty()
                    else -> false
                }
                !isObjectMethod
            } else {
                false
            }
        }

        28 -> {
            // The argument is only type-checked; the result is built entirely from the scope's
            // fields.
            arg as ac.i_2
            val scope = target as wb.i_2
            wb.o_2(scope.m, scope, scope.k, scope.l != null, scope.t)
        }

        else -> {
            // Case 29 and any id not listed above end here.
            val function = arg as Ab.p_2
            function.c("java/util/" + "Spliterator", Ab.i_2.b, Ab.i_2.b)
            Unit
        }
    }

    /**
     * Called by invoke cases 0, 4 and 5; case 5 reaches the else branch, which ignores throwable
     * and cancels q7.c_2 without interrupting.
     */
    fun invoke(throwable: Throwable?) {
        when (caseId) {
            0 -> {
                // A failure is forwarded wrapped in l_2, but the entry keyed by the absolute path
                // is removed from the shared O_2.j map on every completion, under the O_2.k lock.
                if (throwable != null) {
                    (target as O_2).g.i(l_2(throwable))
                }
                synchronized(O_2.k) {
                    O_2.j.remove((target as O_2).c().absolutePath)
                }
            }

            4 -> {
                val worker = target as androidx.work.o_2
                // A null throwable means normal completion, and the future must already be done or
                // require throws IllegalArgumentException. Cancellation cancels it with
                // interruption; any other error is passed to j with its cause unwrapped when one
                // exists.
                if (throwable == null) {
                    require(worker.b.isDone)
                } else if (throwable is CancellationException) {
                    worker.b.cancel(true)
                } else {
                    worker.b.j(throwable.cause ?: throwable)
                }
            }

            else -> (target as q7.c_2).cancel(false)
        }
    }
}
