/*
 * Runs a knockout battle between image pairs: each Quiz holds a left and a right answer, the user
 * swipes a card past a threshold to pick one, and the pick is committed when the swipe comes back.
 * Each committed pick is written into one of two seven-node bracket trees, which are shown in
 * RecyclerViews laid out by the GraphView tree layout manager. advanceRound then moves to the next
 * pair. When a round ends, it pairs the winners into a new quiz list half as long, and the last
 * winner is loaded as the result image. setupTreeLayout copies battleType into each adapter, so
 * setTypeBattle should run before setQuizzes builds the trees.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import adapter.TreeNodeAdapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.quiz.view.BaseFilterView

import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.BattleType
import com.melvalia.filter.quiz.choicegames.camera.module.data.NodeRound
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.google.android.material.card.MaterialCardView

import databinding.ViewBattleFilterBinding

import dev.bandb.graphview.graph.Graph
import dev.bandb.graphview.graph.Node
import dev.bandb.graphview.layouts.tree.BuchheimWalkerConfiguration
import dev.bandb.graphview.layouts.tree.BuchheimWalkerLayoutManager
import dev.bandb.graphview.layouts.tree.TreeEdgeDecoration

import app.collect.hide
import utils.visible as show

import helpers.CameraHelper

import java.util.UUID

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import model.AnswerState
import model.Side
import model.SelectState

import org.koin.java.KoinJavaComponent.inject

import units.toPx

class BattleFilterView(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {

    private val binding: ViewBattleFilterBinding = ViewBattleFilterBinding.inflate(layoutInflater, this, true)
    val cameraHelper: CameraHelper by inject(CameraHelper::class.java)
    /**
     * Holds the pairs of the current round; swipes write each winner into correctAnswer, and
     * advanceRound replaces the contents with the paired winners.
     */
    private var quizList: MutableList<Quiz> = ArrayList()

    /**
     * Compared with the raw swipe offset before any toPx conversion; the offset must be strictly
     * beyond 20 either way to count as a pick.
     */
    private val swipeThreshold = 20

    /**
     * UNSELECT until a swipe crosses the threshold, then SELECT until the swipe returns inside it;
     * only that return commits the pick.
     */
    private var selectState = SelectState.UNSELECT
    /**
     * Read and incremented by the index getter, so labels keep counting across every defaultGraph
     * build.
     */
    private var defaultIndexCounter = 1
    /**
     * Starts at -1 so the first committed pick looks up round entry 0.
     */
    private var roundIndex = -1

    private val adapterLeft: TreeNodeAdapter by lazy { TreeNodeAdapter(this@BattleFilterView, Side.LEFT) }
    private val adapterRight: TreeNodeAdapter by lazy { TreeNodeAdapter(this@BattleFilterView, Side.RIGHT) }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Set by onStart and cleared by reset; while false, swipes still tilt the cards but select
     * nothing.
     */
    private var active: Boolean = false
    private var currentQuiz: Quiz? = null
    private var battleType: BattleType? = null
    /**
     * Null until setTypeBattle runs; applyStrokeState falls back to black in that case.
     */
    private var strokeColor: Int? = null

    // Bracket of seven nodes: a root, two children and four grandchildren
    private val defaultGraph: Graph
        get() {
            // A fresh graph is built on every access. The node ids come from random UUID hashes,
            // and each label comes from the index getter, so the first build is labelled Default_1
            // to Default_7 and the second Default_8 to Default_14.
            val graph = Graph()
            val root = Node(UUID.randomUUID().hashCode(), index)
            val left = Node(UUID.randomUUID().hashCode(), index)
            val right = Node(UUID.randomUUID().hashCode(), index)
            val leftLeft = Node(UUID.randomUUID().hashCode(), index)
            val leftRight = Node(UUID.randomUUID().hashCode(), index)
            val rightLeft = Node(UUID.randomUUID().hashCode(), index)
            val rightRight = Node(UUID.randomUUID().hashCode(), index)
            graph.addEdge(root, left)
            graph.addEdge(root, right)
            graph.addEdge(left, leftLeft)
            graph.addEdge(left, leftRight)
            graph.addEdge(right, rightLeft)
            graph.addEdge(right, rightRight)
            return graph
        }

    /**
     * The getter has a side effect: each read returns the current counter and then advances it.
     */
    private val index: String
        get() = "Default_" + defaultIndexCounter++

    init {
        clipChildren = false
    }

    /**
     * Stores the quiz even when it is null, but loads images only for a non-null quiz, so a null
     * leaves the previous images on screen.
     */
    private fun setBattleData(currentQuiz: Quiz?) {
        this.currentQuiz = currentQuiz
        currentQuiz?.let {
            cameraHelper.loadImage(binding.ivLeft, it.answerLeft)
            cameraHelper.loadImage(binding.ivRight, it.answerRight)
        }
    }

    override fun reset() {
        // Besides showing the result card and hiding the pair, this clears active, so later swipes
        // cannot select.
        answerDone = 0
        active = false
        binding.cvResult.visibility = View.VISIBLE
        binding.cvLeft.hide()
        binding.cvRight.hide()
        binding.tvQuestion.hide()
    }

    override fun onStart() {
        active = true
        binding.cvResult.hide()
        binding.cvLeft.show()
        binding.cvRight.show()
        binding.tvQuestion.show()
    }

    override fun onSwipeOffset(offset: Float?) {
        // Posted, so the card changes and state transitions run on the view's UI thread in the
        // order they were posted.
        post {
            binding.apply {
                if (offset == null) {
                    ivLeft.rotation = 0f
                    ivLeft.translationX = 0f
                    ivRight.rotation = 0f
                    ivRight.translationX = 0f
                    return@post
                }
                // Only the card on the swiped side tilts. For example, an offset of 30 gives
                // cvLeft a rotation of -25 degrees and shifts it left by 30 converted to px,
                // divided by 1.2, while cvRight is reset.
                if (offset > 0) {
                    cvLeft.rotation = -offset / 1.2f
                    cvLeft.translationX = -offset.toPx() / 1.2f
                    cvRight.rotation = 0f
                    cvRight.translationX = 0f
                } else {
                    cvRight.rotation = -offset / 1.2f
                    cvRight.translationX = -offset.toPx() / 1.2f
                    cvLeft.rotation = 0f
                    cvLeft.translationX = 0f
                }
                if (!active) return@post
                val currentQuiz = currentQuiz ?: return@post
                if (abs(offset) > swipeThreshold) {
                    if (selectState == SelectState.UNSELECT) {
                        selectState = SelectState.SELECT
                        // This branch is reached only when abs(offset) is over 20, so a positive
                        // offset picks the left answer and the other case means an offset below
                        // -20, which picks the right answer.
                        val correctAnswer = if (offset > swipeThreshold) {
                            applyStrokeState(cvLeft, AnswerState.CORRECT)
                            applyStrokeState(cvRight, AnswerState.NONE)
                            currentQuiz.answerLeft
                        } else {
                            applyStrokeState(cvRight, AnswerState.CORRECT)
                            applyStrokeState(cvLeft, AnswerState.NONE)
                            currentQuiz.answerRight
                        }
                        // quizList is replaced by copies in which only the current quiz carries
                        // the new correctAnswer; picking again before the swipe returns can't
                        // happen, because selectState is now SELECT.
                        quizList = quizList.map {
                            it.copy(correctAnswer = if (it.id == currentQuiz.id) correctAnswer else it.correctAnswer)
                        }.toMutableList()
                    }
                } else if (selectState == SelectState.SELECT) {
                    selectState = SelectState.UNSELECT
                    applyStrokeState(cvRight, AnswerState.NONE)
                    applyStrokeState(cvLeft, AnswerState.NONE)
                    // currentQuiz is re-read from quizList because the entries were replaced by
                    // copies; advanceRound finds the current position with indexOf, which compares
                    // the quizzes by equals.
                    this@BattleFilterView.currentQuiz = quizList.find { it.id == currentQuiz.id }
                    val correctAnswer = this@BattleFilterView.currentQuiz?.correctAnswer.orEmpty()
                    roundIndex++
                    val currentNode: NodeRound? = NodeRound.NODE_ROUND_DEFAULT.getOrNull(roundIndex)
                    currentNode?.let {
                        val currentAdapter = if (it.position == Side.LEFT) adapterLeft else adapterRight
                        val graph = currentAdapter.graph ?: return@let
                        val chooseNodeTree = graph.getNodeAtPosition(it.index)

                        // Rebuild the bracket with the chosen answer written into the node of this round
                        val listTree = graph.nodes.map { node ->
                            val newData = if (node == chooseNodeTree) { correctAnswer } else { node.data }
                            // The rebuild relies on graph.nodes listing the nodes in the order
                            // they were first added in defaultGraph: root, left, right, then the
                            // four grandchildren, left to right.
                            Node(node.id, newData)
                        }
                        val newGraph = Graph()
                        newGraph.addEdge(listTree[0], listTree[1])
                        newGraph.addEdge(listTree[0], listTree[2])
                        newGraph.addEdge(listTree[1], listTree[3])
                        newGraph.addEdge(listTree[1], listTree[4])
                        newGraph.addEdge(listTree[2], listTree[5])
                        newGraph.addEdge(listTree[2], listTree[6])
                        currentAdapter.battleType = battleType
                        currentAdapter.graph = newGraph
                        currentAdapter.notifyDataSetChanged()
                    }
                    // Called only after a pick is committed, so one advance happens for each pick.
                    advanceRound()
                }
            }
        }
    }

    fun advanceRound() {
        // After a round is paired up, currentQuiz is no longer in the list, so indexOf gives -1
        // and the first new quiz is chosen next.
        val index = quizList.indexOf(currentQuiz)
        if (index < quizList.lastIndex) {
            val nextQuiz = quizList[index + 1]
            answerDone++
            currentQuiz = nextQuiz
            setBattleData(nextQuiz)
        } else {
            // A single quiz left at the end of a round means the final pick is done, and its
            // correctAnswer is the overall winner.
            if (quizList.size == 1) {
                reset()
                val finalQuiz = quizList.firstOrNull() ?: return
                // final page
                cameraHelper.loadImage(binding.layoutTree.ivResult, finalQuiz.correctAnswer)
                cameraHelper.loadImage(binding.ivResult, finalQuiz.correctAnswer)
            } else {
                // Pair up the winners of this round into the quizzes of the next one
                val newQuizList = ArrayList<Quiz>()
                // Quizzes are taken two at a time, so 4 quizzes become 2 and then 1. With an odd
                // count, the last quiz has no partner and is dropped.
                for (i in 0..quizList.size - 1 step 2) {
                    if (i + 1 < quizList.size) {
                        val a = quizList[i]
                        val b = quizList[i + 1]
                        newQuizList.add(Quiz(
                            id = UUID.randomUUID().toString(),
                            answerLeft = a.correctAnswer,
                            answerRight = b.correctAnswer
                        ))
                    }
                }
                quizList.clear()
                quizList.addAll(newQuizList)

                // This recursion always takes the first branch, because index is -1 and the new
                // list has at least one pair.
                advanceRound()
            }
        }
    }

    /**
     * CORRECT clears the stroke to the transparent colour, and NONE restores the themed stroke
     * colour; any other state leaves the card unchanged.
     */
    fun applyStrokeState(cardView: MaterialCardView, state: AnswerState) {
        when (state) {
            AnswerState.NONE -> cardView.strokeColor = strokeColor ?: Color.BLACK
            AnswerState.CORRECT -> cardView.strokeColor = ContextCompat.getColor(context, R.color.transparent)
            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the scope, so a tree setup still pending on the main dispatcher will not run,
        // and neither will any launched after detaching.
        scope.coroutineContext.cancel()
    }

    /**
     * Restarts the battle: round counter, selection state and current pair all go back to the
     * start of the new list.
     */
    override fun setQuizzes(quizzes: List<Quiz>) {
        super.setQuizzes(quizzes)
        quizList = quizzes.toMutableList()
        roundIndex = -1
        selectState = SelectState.UNSELECT
        currentQuiz = quizzes.firstOrNull()
        setBattleData(currentQuiz)

        // Launched on the main dispatcher, so the tree setup runs after this call returns rather
        // than inline.
        scope.launch {
            binding.layoutTree.rvTreeLeft.setupTreeLayout(adapterLeft, 5)
            binding.layoutTree.rvTreeRight.setupTreeLayout(adapterRight, -5)
        }

        // preload imgs
        for (quiz in quizzes) {
            cameraHelper.preloadImage(context, quiz.answerLeft)
            cameraHelper.preloadImage(context, quiz.answerRight)
        }
    }

    private fun RecyclerView.setupTreeLayout(adapter: TreeNodeAdapter, nodeSeparate: Int) {
        val builder = BuchheimWalkerConfiguration.Builder()
        builder.siblingSeparation = 50
        builder.levelSeparation = 50
        builder.subtreeSeparation = 50
        // The value is passed through unchanged as the tree orientation; the left tree gets 5 and
        // the right tree gets -5.
        builder.orientation = nodeSeparate
        val configuration = BuchheimWalkerConfiguration(builder)

        layoutManager = BuchheimWalkerLayoutManager(this@BattleFilterView.context, configuration)
        val decoration = TreeEdgeDecoration(Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 5f
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            pathEffect = CornerPathEffect(10f)
        })
        this@setupTreeLayout.addItemDecoration(decoration)

        // battleType is copied into the adapter at this point, so a battleType set after the trees
        // are built reaches the adapters only when a round rebuild assigns it again.
        adapter.battleType = battleType
        adapter.graph = defaultGraph
        this@setupTreeLayout.adapter = adapter
    }

    override fun update(quizPackage: QuizPackage) {
        // Set before super.update so battleType and strokeColor are already in place for anything
        // the base update triggers.
        setTypeBattle(quizPackage.toTypeBattle())
        super.update(quizPackage)
    }

    fun setTypeBattle(battleType: BattleType) {
        this.battleType = battleType

        // Only KPOP_GROUP_GIRL gets the kpop drawable; every other type gets the disney one.
        binding.layoutTree.ivResult.setImageResource(if (battleType == BattleType.KPOP_GROUP_GIRL) R.drawable.bg_button_kpop else R.drawable.bg_button_disney)

        // This when is used as an expression with no else branch, so it lists every BattleType;
        // adding a type means adding a case here and in the tint below.
        val color = when (battleType) {
            BattleType.KPOP_GROUP_GIRL -> Color.BLACK
            BattleType.DISNEY, BattleType.FOOD, BattleType.KPOP_MALE_KING, BattleType.FOOTBALL -> Color.TRANSPARENT
            BattleType.KPOP_GROUP_BOY -> Color.parseColor("#846AE4")
            BattleType.ANIME -> Color.parseColor("#A200FF")
            BattleType.CARTOON -> Color.parseColor("#AB7A8F")
        }
        strokeColor = color

        binding.apply {
            for (card in listOf(cvResult, cvRight, cvLeft)) {
                card.strokeColor = color
            }
        }

        // A second exhaustive mapping for the tree panel's background tint, applied through also.
        when (battleType) {
            BattleType.KPOP_GROUP_GIRL -> Color.parseColor("#80000000")
            BattleType.DISNEY, BattleType.FOOD, BattleType.KPOP_MALE_KING, BattleType.FOOTBALL -> Color.parseColor("#99AF1C6C")
            BattleType.KPOP_GROUP_BOY -> Color.parseColor("#99816BE3")
            BattleType.ANIME -> Color.parseColor("#99658BE1")
            BattleType.CARTOON -> Color.parseColor("#66C17988")
        }.also {
            binding.layoutTree.root.backgroundTintList = ColorStateList.valueOf(it)
        }

        binding.tvQuestion.setText(
            if (battleType == BattleType.DISNEY) R.string.battle_title_disney else R.string.battle_title
        )
    }
}
