/*
 * Implements a one-argument function object whose behaviour is picked by the integer kind, using
 * the untyped captures first and second cast to whatever each branch needs. The generic invoke
 * switches on kind and either does the work itself or casts p1 and forwards to the Throwable?,
 * Boolean or SimpleName overloads, which switch on kind again. The branches cover navigation
 * pop-up options, lazy class and enum-entry lookup by name, per-index type qualifiers and type-use
 * checks, completing a future, the purchase screen and splash flow, and detaching a cache editor
 * under its cache's lock. Each overload has an else branch, so a kind forwarded to an overload
 * that does not list it runs that overload's else branch.
 */
package app.callbacks

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.ActivityHolders
import app.ads2.AdsManager
import app.dispatch.DispatchRunnable
import ads.ExecutorTask
import annotated.AnnotationRef
import annotations.ApplicabilityType
import billing.PriceUtils
import binary.BinaryClassResult
import bindings.IapBinding
import builtins.BuiltInTypes
import builtins.KnownNames
import cache.JournalCache
import com.applovin.impl.sdk.IndexedAction
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.IapFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import com.qonversion.android.sdk.dto.offerings.QOffering
import core.CacheEditor
import core.ResolverContext
import declarations.EnumEntryClassDeclaration
import declarations.PropertyDeclaration
import deferred.DeferredResult
import descriptorids.DescriptorIds
import descriptors.ClassDeclaration
import descriptors.SourceRef
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import enums.EnumEntryIndex
import factories.KotlinClassFactory
import futures.FutureCompleter
import graphs.GraphTraversal
import handlers.HandlerDispatcher
import headers.HeaderKind
import helpers.ClassLoaderUtils
import helpers.EmptyResolution
import helpers.JsonUtils
import javareflect.JavaFieldRef
import javareflect.JavaReflectClass
import javareflect.ReflectClassIds
import lazyjava.ClassRequest
import lazyjava.JavaClassMembers
import lazyjava.LazyAnnotation
import lazyjava.LazyClassDeclaration
import lazyjava.LookupFound
import lazyjava.LookupNotFound
import lazyjava.LookupSynthetic
import lazyjava.PackageScope
import lazyjava.ScopeSupplier
import locks.OwnedLock
import metadata.MetadataVersions
import names.ClassIdentifier
import names.SimpleName
import proto.EnumEntryProto
import qualifiers.IndexedQualifiers
import qualifiers.QualifiedType
import qualifiers.TypeQualifiers
import reflection.ReflectKotlinClass
import reflection.ReflectKotlinClassFinder
import reflection.ReflectSourceFactory
import resolution.ResolverComponents
import screens.FragmentCallback
import sequencing.SequenceBuilders
import signatures.SignatureParts
import storage.LazyValue
import storage.LockedLazyValue
import storage.LockingStorage
import suppliers.IndexedSupplier
import synthetic.SyntheticPartsProvider
import types.KotlinTypeRef
import types.ProtoValueParameter
import typesystem.TypeParameterRef
import typesystem.TypeSystemOps
import java.util.concurrent.CancellationException

/**
 * Nothing ties kind to the types of first and second, so a mismatch shows up only as a
 * ClassCastException when the lambda is called; the arity passed to Lambda is 1, matching the
 * single parameter.
 */
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    // region invoke
    override fun invoke(p1: Any?): Any? {
        // The result depends on kind: Unit for side-effect kinds, a member list for 6, a
        // declaration or null for 7, 8 and 12, qualifiers for 9, a Boolean for 10 and a list of
        // QualifiedType or null for 11.
        return when (kind) {
            // Kind 0: p1 is the options builder being filled, first the target destination and
            // second the controller; pop-up settings are added only when the target is a graph.
            0 -> {
                val file = p1 as MediaFile
                file.anim(DestinationLambdas.animations)
                val name = first as Destination
                if (name is DestinationGraph) {
                    val controller = second as NavigationController
                    var isInHierarchy = false
                    // Walks the target and then its parents; if any of them equals the current
                    // destination's parent, the current screen already lies inside the target
                    // graph. Example: target graph G holds A and the current destination is A with
                    // parent G, so the walk meets G first and nothing is popped.
                    for (match in SequenceBuilders.chainFrom(DestinationLambdas.parentOf, name)) {
                        if (match == controller.currentDestination()?.parent) {
                            isInHierarchy = true
                            break
                        }
                    }
                    // Pop up to the start destination unless the current parent is part of the target's hierarchy
                    if (!isInHierarchy) {
                        // Pops up to the start destination of the controller's root graph;
                        // saveState is copied from a fresh PopUpOptions after popUpToOptions has
                        // filled it.
                        val source = GraphTraversal.findStartDestination(controller.graph()).id
                        val loader = DestinationLambdas.popUpToOptions
                        file.popUpToId = source
                        val host = PopUpOptions()
                        loader.invoke(host)
                        file.saveState = host.saveState
                    }
                }

                Unit
            }

            // Kinds 1, 4, 5, 13 and 14 only cast p1 and forward; the typed overload decides what
            // the kind does.
            1 -> {
                this.invoke(p1 as Throwable?)
                Unit
            }

            4 -> {
                this.invoke(p1 as Boolean)
                Unit
            }

            5 -> {
                this.invoke(p1 as Boolean)
                Unit
            }

            // Kind 6: returns the members named p1. If the captured property has that name, the
            // result is just that property; otherwise the supertype methods come first, followed
            // by the class's own methods of that name.
            6 -> {
                val name = p1 as SimpleName
                val descriptor = first as PropertyDeclaration

                if (descriptor.name == name)
                    listOf(descriptor)
                else {
                    val context = second as JavaClassMembers
                    val functionNames = JavaClassMembers.methodsByName(context, name)
                    JavaClassMembers.supertypeMethodsByName(context, name) + functionNames
                }
            }

            // Kinds 7 and 12 share resolveClassifier, which tells them apart by kind.
            7 -> resolveClassifier(p1 as SimpleName)
            // Kind 8: finds a class for the request inside the captured package. A request
            // carrying a Java class is loaded by its qualified name through the class finder's
            // loader; otherwise the Kotlin class is looked up by class id with the default
            // metadata version.
            8 -> {
                val request = p1 as ClassRequest
                val source = first as PackageScope
                val type = ClassIdentifier(source.owner.fqName, request.name)
                val context = second as ResolverContext
                var javaClass = request.javaClass

                val type2 = if (javaClass != null) {
                    val descriptor =
                        (context.components as ResolverComponents).kotlinClassFinder as ReflectKotlinClassFinder
                    val className = (javaClass as JavaReflectClass).fqName().asString()
                    val clazz = ClassLoaderUtils.tryLoadClass(descriptor.classLoader, className)
                    if (clazz != null) {
                        val resolvedDescriptor = KotlinClassFactory.create(clazz)
                        if (resolvedDescriptor != null) BinaryClassResult(resolvedDescriptor)
                        else null
                    } else null
                } else
                    ((context.components as ResolverComponents).kotlinClassFinder as ReflectKotlinClassFinder)
                        .findKotlinClass(type, MetadataVersions.DEFAULT)

                // A class id exists only when a Kotlin binary class was found.
                val mapping = type2?.binaryClass
                val value = if (mapping != null)
                    ReflectClassIds.classIdOf((mapping as ReflectKotlinClass).klass)
                else null

                // Nested and local Kotlin classes are not resolved here
                if (value == null || value.relativeFqName.parent().isRoot() && !value.isLocal) {
                    // The result starts as not found; a class header of kind CLASS that reads and
                    // deserializes gives Found, any other header kind gives Synthetic, and
                    // unreadable data or a null deserialization stays not found.
                    var resolution: EmptyResolution = LookupNotFound
                    if (mapping != null) {
                        val kotlinClass = mapping as ReflectKotlinClass
                        if (kotlinClass.header.kind == HeaderKind.CLASS) {
                            val classResolver = (source.context.components as ResolverComponents).deserializedResolver
                            val jClass = classResolver.readClassData(mapping)
                            val resolved = if (jClass == null) null
                            else {
                                val moduleDescriptor = classResolver.components()
                                val classIdentifier = ReflectClassIds.classIdOf(kotlinClass.klass)
                                moduleDescriptor.classDeserializer.deserializeClass(classIdentifier, jClass)
                            }

                            if (resolved != null) {
                                resolution = LookupFound(resolved)
                            }
                        } else {
                            resolution = LookupSynthetic
                        }
                    }

                    // Synthetic yields null with no Java fallback, while not found falls through
                    // to loading a plain Java class.
                    when (resolution) {
                        is LookupFound -> resolution.descriptor
                        is LookupSynthetic -> null
                        is LookupNotFound -> {
                            // With no Java class in the request, the binary name is built with '$'
                            // between nested names and the package prefixed unless it is the root.
                            // Example: package a.b and relative name Outer.Inner give
                            // "a.b.Outer$Inner".
                            if (javaClass == null) {
                                val memberResolver = (context.components as ResolverComponents).finder
                                val packageName = type.packagePath()
                                val relativeName = type.relativeClassName().asString().replace('.', '$')
                                val className = if (!packageName.isRoot())
                                    packageName.asString() + "." + relativeName
                                else relativeName

                                val clazz = ClassLoaderUtils.tryLoadClass(memberResolver.classLoader, className)
                                javaClass = if (clazz != null) {
                                    JavaReflectClass(clazz)
                                } else null
                            }

                            val parentContext = javaClass
                            if (parentContext != null) {
                                val classVersion = (parentContext as JavaReflectClass).fqName()
                                // Only a class whose qualified name's parent is exactly this
                                // package is accepted, so a class from another package or a nested
                                // class gives null.
                                if (!classVersion.isRoot() && classVersion.parent() == source.owner.fqName)
                                    LazyClassDeclaration(context, source.owner, parentContext, null)
                                else null
                            } else null
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else null
            }

            // Kind 9: returns the qualifiers for a type-argument index, preferring a non-null
            // entry in first's byIndex and otherwise reading second's array.
            9 -> {
                val index = p1 as Number
                val paramsHelper = first as IndexedQualifiers?
                val internalAttributes = paramsHelper?.byIndex

                if (internalAttributes != null) {
                    val data = internalAttributes[index.toInt()]

                    if (data != null) return data
                }

                // Falls back to the element's qualifiers, or none when the index is out of range
                val attributes = second as Array<TypeQualifiers>
                // Example: with three elements, index 1 gives attributes[1], while index 3 or -1
                // gives NONE.
                val attributes1 =
                    if (index.toInt() !in 0..attributes.size - 1) TypeQualifiers.NONE
                    else attributes[index.toInt()]

                attributes1
            }

            // Kind 10: decides whether annotation p1 counts as a type-use annotation for the
            // captured signature part.
            10 -> {
                val target = first as SignatureParts
                val bundleType = (second as QualifiedType).type

                val typeReference = p1 as AnnotationRef

                if (typeReference is LazyAnnotation) {
                    // A lazy annotation that is fresh type-use, or any lazy annotation while
                    // applicability is TYPE_PARAMETER_BOUNDS, counts at once.
                    if (typeReference.isFreshTypeUse || target.applicability == ApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }

                if (bundleType != null) {
                    val typeTable = bundleType as KotlinTypeRef
                    val constructorValueParameter = typeTable.typeConstructor().declarationDescriptor()

                    // Otherwise only a primitive array type is checked further: its Target
                    // argument decides, and any other type gives false.
                    if (constructorValueParameter != null &&
                        BuiltInTypes.primitiveArrayTypeOf(constructorValueParameter) != null
                    ) {
                        val classLoader = target.annotationResolver()

                        val newDefinition = classLoader.findTargetArgument(typeReference, KnownNames.TARGET)
                        if (newDefinition != null) {
                            val definitionList = classLoader.enumNames(newDefinition, false)

                            // A non-empty Target list returns true exactly when it contains
                            // "TYPE"; a missing Target or an empty list falls through to false.
                            if (!definitionList.isEmpty()) {
                                for (name in definitionList)
                                    if (name == "TYPE") {
                                        return true
                                    }
                                return false
                            }
                        }
                    }
                }
                false
            }

            // Kind 11: builds the qualified types of the type arguments of p1, or null when there
            // is no type, no constructor, or a raw type that is to be skipped.
            11 -> {
                val property = p1 as QualifiedType
                val data = first as SignatureParts
                val supportsVersionCheck = data.skipRawArguments
                val dataProvider = second as TypeSystemOps

                val immutableLocalObject = property.type

                // With skipRawArguments set, a flexible type that has a raw form returns null
                // before any arguments are looked at.
                if (supportsVersionCheck) {
                    val rawType = if (immutableLocalObject != null) {
                        val flexibleType = dataProvider.asFlexibleType(immutableLocalObject)
                        if (flexibleType != null) dataProvider.asRawType(flexibleType) else null
                    } else null

                    if (rawType != null) return null
                }

                if (immutableLocalObject != null) {
                    val constructor = dataProvider.constructorOf(immutableLocalObject)
                    if (constructor != null) {
                        val referenceList = dataProvider.parameters(constructor) as Iterable<*>
                        val arguments = dataProvider.arguments(immutableLocalObject) as Iterable<*>

                        // Pairs each type parameter with its argument
                        return referenceList.zip(arguments) { parameter, argument ->
                            val declaredServices = argument as ProtoValueParameter
                            val metaType = parameter as TypeParameterRef
                            val typeAnnotations = property.qualifiers
                            if (dataProvider.isStarProjection(declaredServices)) {
                                QualifiedType(null, typeAnnotations, metaType)
                            } else {
                                val valueParameterReference = dataProvider.argumentType(declaredServices)
                                val generator = data.annotationResolver()
                                val localAnnotations =
                                    generator.mergeDefaults(typeAnnotations, valueParameterReference.annotations)
                                QualifiedType(valueParameterReference, localAnnotations, metaType)
                            }
                        }
                    }
                }

                null
            }

            // Kind 12 reaches the enum-entry branch of resolveClassifier, not the Java
            // nested-class lookup used by kind 7.
            12 -> resolveClassifier(p1 as SimpleName)
            13 -> {
                this.invoke(p1 as Throwable?)
                Unit
            }

            14 -> {
                this.invoke(p1 as Throwable?)
                Unit
            }

            else -> {
                // All kinds not listed above detach the editor while holding the cache's monitor,
                // so it cannot interleave with other code that synchronizes on the same cache.
                val cache = first as JournalCache
                val editor = second as CacheEditor
                synchronized(cache) {
                    editor.detach()
                }
                Unit
            }
        }
    }
    // endregion

    fun invoke(p1: Throwable?) {
        // Kind 1 completes the captured FutureCompleter with the outcome: a CancellationException
        // cancels the delegate with interruption, any other throwable becomes its exception, and
        // null sets the value read from second. attemptedSetting is always set first, but tag,
        // future and cancellationFuture are cleared only when the delegate call returns true.
        when (kind) {
            1 -> {
                if (p1 != null) {
                    if (p1 is CancellationException) {
                        val context = this.first as FutureCompleter
                        context.attemptedSetting = true
                        val future = context.future
                        if (future != null && future.delegate.cancel(true)) {
                            context.tag = null
                            context.future = null
                            context.cancellationFuture = null
                        }
                    } else {
                        val context = this.first as FutureCompleter
                        context.attemptedSetting = true
                        val future = context.future
                        if (future != null && future.delegate.setException(p1)) {
                            context.tag = null
                            context.future = null
                            context.cancellationFuture = null
                        }
                    }
                } else {
                    val context = this.first as FutureCompleter
                    val result = (second as DeferredResult).completedValue()
                    context.attemptedSetting = true
                    val future = context.future
                    if (future != null && future.delegate.set(result)) {
                        context.tag = null
                        context.future = null
                        context.cancellationFuture = null
                    }
                }
            }

            13 -> {
                // Kind 13 removes the captured runnable from the dispatcher's handler, so it does
                // not run if it is still pending.
                val interstitial = this.first as HandlerDispatcher
                val runnable = this.second as Runnable?
                interstitial.handler.removeCallbacks(runnable)
            }

            else -> {
                // Every other kind, including 14, releases the captured lock on behalf of second.
                val action = this.first as OwnedLock
                val unsubscribeListener = this.second
                action.release(unsubscribeListener)
            }
        }
    }

    /**
     * Kind 4 refreshes the purchase screen's text for the toggle state p1; every other kind, which
     * means 5 here, drives the splash screen.
     */
    fun invoke(p1: Boolean) {
        when (kind) {
            4 -> {
                Log.d("TAG::", "initView: $p1")
                // first is the purchase fragment and second the selected product id; binding must
                // be set, or each binding!! below throws a NullPointerException.
                val price = this.first as IapFragment

                val priceText = price.binding!! as IapBinding
                priceText.content.actionButton.setText(
                    price.getString(if (p1) 2132017854 else 2132017731)
                )
                // Both prices come from the first offering only; with no offerings, a null product
                // is passed to formatPrice.
                val isTabSelectorYearly = price.viewModel.offerings.value as List<*>?
                val isTabSelectorYearly2 = isTabSelectorYearly?.firstOrNull() as QOffering?
                val tabSelectorWeekly =
                    PriceUtils.formatPrice(isTabSelectorYearly2?.productForID("qra_android_yearly"))
                val it = price.viewModel.offerings.value as List<*>?
                val tabSelectorWeekly3 =
                    (it?.firstOrNull() as QOffering?)?.productForID(
                        "qra_android_weekly"
                    )
                val tabSelectorWeekly4 = PriceUtils.formatPrice(tabSelectorWeekly3)
                val priceText2 = this.second as String
                // Only the exact id "qra_android_yearly" selects the yearly price; any other id
                // uses the weekly price.
                val priceText1 = if (!(priceText2 == "qra_android_yearly")) {
                    tabSelectorWeekly4
                } else {
                    tabSelectorWeekly
                }

                val string = price.getString(
                    if (priceText2 == "qra_android_yearly") 2132017880 else 2132017774
                )

                val priceText3 = price.binding!! as IapBinding
                // p1 picks which of two string resources formats the price label; each is filled
                // with the chosen price and the period string picked just above.
                priceText3.content.priceLabel.setText(
                    if (p1) price.getString(
                        2132017370,
                        priceText1,
                        string
                    ) else price.getString(2132017362, priceText1, string)
                )
                val fragment = price.binding!! as IapBinding
                fragment.content.cancelLabel.setText(if (p1) price.getString(2132017725) else price.getString(2132017724))

                val name = price.binding!! as IapBinding
                // For the yearly id the plan label's resource depends on p1 and shows the yearly
                // price; for any other id it is one fixed resource showing the weekly price,
                // whatever p1 is.
                name.plans.planLabel.setText(
                    if (priceText2 == "qra_android_yearly") price.getString(
                        if (p1) 2132017363 else 2132017367,
                        tabSelectorWeekly
                    ) else price.getString(2132017366, tabSelectorWeekly4)
                )
            }

            else -> {
                Log.d("TAG::", "initView: $p1")
                // When p1 is true, the launch condition's pending flag, if there is one, is
                // cleared before the next screen opens.
                if (p1) {
                    val activity = this.first as FragmentActivity

                    val emailPrefsImpl =
                        ActivityHolders.forActivity(activity).launchState?.condition

                    if (emailPrefsImpl != null) {
                        emailPrefsImpl.pending = false
                    }

                    val fragmentManager = second as SplashFragment
                    fragmentManager.openNextScreen()
                } else {
                    val current = second as SplashFragment
                    val listener = current.activity

                    // When p1 is false, nothing happens if the fragment is no longer attached to
                    // an activity.
                    if (listener != null) {
                        val destroyCallback =
                            ExecutorTask(IndexedAction(18), 1)

                        val callbackManager = FragmentCallback(current, 0)
                        val successListener = FragmentCallback(current, 1)

                        // loadCallback is the same object as destroyCallback, and manager wraps it
                        // in a further ExecutorTask with the same second argument.
                        val loadCallback = destroyCallback

                        val manager =
                            ExecutorTask(loadCallback, 1)

                        // The shared AdsManager is created with this activity on first use; later
                        // calls reuse that instance even for another activity.
                        if (AdsManager.instance == null) AdsManager.instance = AdsManager(listener)

                        val adsManager = AdsManager.instance!!

                        // The two FragmentCallback objects differ only by their kind, 0 or 1, and
                        // are passed in that constructor order with the wrapped task last.
                        val dispatch = DispatchRunnable(
                            true,
                            adsManager,
                            listener,
                            successListener,
                            callbackManager,
                            manager
                        )
                        adsManager.request(listener, dispatch)
                    }
                }
            }
        }

    }

    /**
     * Kind 7 resolves a classifier named p1 among a Java class's members; every other kind, which
     * is 12 from the generic invoke, builds an enum entry from a deserialized index.
     */
    fun resolveClassifier(p1: SimpleName): ClassDeclaration? {
        return when (kind) {
            7 -> {
                val members = this.first as JavaClassMembers
                // Names are checked in order: nested classes, then generated classes, then enum
                // entry fields, so a name in several sets takes the first match.
                when (p1) {
                    in (members.nestedClassNames.invoke() as Set<*>) -> {
                        val classifier = second as ResolverContext
                        val classIdentifier = members.owner
                        val kotlinClass = (classifier.components as ResolverComponents).finder

                        // The owner must have a class id, or !! throws. Example: owner p.Outer and
                        // p1 Inner give "p.Outer$Inner"; an unloadable class gives null.
                        val kClass = DescriptorIds.classId(classIdentifier)!!
                        val parent = kClass.nested(p1)
                        val packageName = parent.packagePath()
                        val relativeName = parent.relativeClassName().asString().replace('.', '$')
                        val className = if (!packageName.isRoot())
                            packageName.asString() + "." + relativeName
                        else relativeName
                        val javaClass =
                            ClassLoaderUtils.tryLoadClass(kotlinClass.classLoader, className)

                        val parentClass = if (javaClass != null) {
                            JavaReflectClass(
                                javaClass
                            )
                        } else null

                        parentClass?.let {
                            LazyClassDeclaration(
                                classifier,
                                classIdentifier,
                                it,
                                null
                            )
                        }
                    }

                    in (members.generatedClassNames.invoke() as Set<*>) -> {
                        val context = second as ResolverContext
                        // The synthetic parts provider appends generated classes to the list: none
                        // gives null, one is returned, and more than one throws.
                        val javaClass = buildList<ClassDeclaration> {
                            ((context.components as ResolverComponents).syntheticParts as SyntheticPartsProvider)
                                .generateNestedClass(context, members.owner, p1, this)
                        }

                        when (javaClass.size) {
                            0 -> null
                            1 -> javaClass.single()

                            else -> throw IllegalStateException("Multiple classes with same name are generated: $javaClass".toString())
                        }
                    }

                    else -> {
                        // A name that is not an enum entry field returns null; otherwise the
                        // entry's member scope is computed lazily under the storage manager's
                        // lock.
                        val javaType =
                            (members.enumEntryFields.invoke() as Map<*, *>)[p1] as JavaFieldRef? ?: return null

                        val function = second as ResolverContext
                        val value = function.storageManager()
                        val supplier = ScopeSupplier(members, 2)

                        val type = LockedLazyValue(value as LockingStorage, supplier)

                        val temp = function.storageManager()
                        val attributes = JsonUtils.resolveAnnotations(function, javaType)

                        val value2 =
                            ((function.components as ResolverComponents).sourceElementFactory as ReflectSourceFactory)
                                .source(javaType)
                        EnumEntryClassDeclaration.create(
                            temp,
                            members.owner,
                            p1,
                            type,
                            attributes,
                            value2
                        )
                    }
                }
            }

            else -> {
                val entryIndex = this.first as EnumEntryIndex

                // Looks up the entry proto by name; a missing name gives null, and every entry
                // built from this index shares the same lazy member names.
                val proto = (entryIndex.entriesByName as Map<*, *>)[p1] as EnumEntryProto?
                if (proto != null) {
                    val owner = this.second as DeserializedClass
                    EnumEntryClassDeclaration.create(
                        owner.context.storageManager(),
                        owner,
                        p1,
                        entryIndex.memberNames as LazyValue,
                        DeserializedAnnotations(
                            owner.context.storageManager(),
                            IndexedSupplier(19, owner, proto)
                        ),
                        SourceRef.NONE
                    )
                } else null
            }
        }
    }
}
