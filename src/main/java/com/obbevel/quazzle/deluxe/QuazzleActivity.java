/*
 * Runs the figure-matching puzzle on a screen with a world-rank view and a preview of the target
 * figure on top, a square grid of balls in the middle and a bar of bonus tiles below. canSwap
 * accepts a move and records its two cells. When the board's animation ends, onAnimationDone
 * flood-fills from both cells and removes a same-kind group if it has the target's size and shape.
 * setScore, called once the removed cells are gone, scores them, draws a new target and drops a
 * bonus. Both paths end in settle, which refills empty cells, unlocks input and ends the game once
 * canCompleteTarget finds no winning move.
 */
package com.obbevel.quazzle.deluxe;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.obbevel.common.GameBoard;
import com.obbevel.common.GameHost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.activity.base.ScoresDuelsTab;
import com.obbevel.common.activity.base.ScoresTotalTab;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.ads.UpdateChecker;
import com.obbevel.common.crash.CrashReporter;
import com.obbevel.common.dialogs.ScoreDialogs;
import com.obbevel.common.helpers.AdHelper;
import com.obbevel.common.layout.DialogHelper;
import com.obbevel.common.scores.WorldRankView;
import com.obbevel.common.sound.MusicManager;
import com.obbevel.common.sound.SoundManager;
import com.obbevel.common.sound.SoundType;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.ui.AlphaTile;
import com.obbevel.common.ui.Cell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.common.ui.GridSpec;
import com.obbevel.common.ui.SelectableTile;
import com.obbevel.notification.RecordPush;
import com.obbevel.quazzle.deluxe.figure.Figure;
import com.obbevel.quazzle.deluxe.figure.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * The game's screen: swap neighbouring balls so that four connected balls of one kind form the
 * target figure.
 */
public class QuazzleActivity extends ObbevelActivity implements GameHost {
    /** Rows and columns of the board, its border ring included. */
    static final int BOARD_SIZE = 10;
    /** How many kinds of ball are in play. */
    static final int BALL_KINDS = 5;
    /**
     * The bar holds one tile per bonus kind, bonus(0) to bonus(4), and its height is the screen
     * width divided by this number; a 720 px wide screen gives a 144 px bar.
     */
    private static final int BONUS_KINDS = 5;
    /**
     * Order of the options menu. Each string resource id serves both as the item id and as its
     * title, and onOptionsItemSelected switches on the same ids.
     */
    private static final int[] MENU = {R2.StringRes.menu_new, R2.StringRes.menu_settings, R2.StringRes.menu_highscores,
            R2.StringRes.menu_global_scores, R2.StringRes.duel_menu_item, R2.StringRes.menu_help,
            R2.StringRes.menu_about, R2.StringRes.menu_no_ads, R2.StringRes.menu_exit};

    /**
     * One generator serves new balls, shuffles and the choice of bonus kind.
     */
    private final Random random = new Random();
    private final AdHelper stats = new AdHelper(0);
    GameBoard board;
    GridSpec grid;
    LinearLayout bonusBar;
    WorldRankView rankView;
    /**
     * The figure to complete now. The preview's onDraw reads it, and so does completedGroup for
     * size and shape. Only nextTarget replaces it.
     */
    Figure target;
    ScoreDialogs scoreDialogs;
    private DrawableCache drawables;
    private UpdateChecker updateChecker;
    private View targetView;
    /**
     * Targets completed in this game. newGame resets it, and it goes as text to the game-over
     * dialog.
     */
    int figuresCompleted;
    /**
     * settle sets this when no move can complete the target, and newGame clears it. While it is
     * set, canSwap refuses moves and setSoundOn starts a new game.
     */
    private boolean gameOver;
    /**
     * onAnimationDone sets this when it removes a figure group, and the next setScore clears it.
     * That way only that call counts a figure and draws a new target.
     */
    private boolean figureRemoved;
    /** Row and column of the two cells of the last swap. */
    private final int[] lastSwap = new int[4];

    @Override
    public String getGameName() {
        return "quazzle";
    }

    @Override
    public String getDeveloperPayload() {
        return settings.getDeviceId();
    }

    /**
     * Order matters here. The ad controller must exist before ScoreDialogs takes it, and the
     * drawable cache before sounds are loaded by its ids. buildScreen must run before newGame,
     * which fills the grid, bonus bar and target preview that buildScreen creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.getInstance().install(this);
        adController = new AdController(this, settings);
        refreshListener = adController;
        scoreDialogs = new ScoreDialogs(settings, adController);
        drawables = new DrawableCache(this);
        for (SoundType sound : SoundType.values()) {
            SoundManager.getInstance().load(this, drawables.getSoundId(sound));
        }
        buildScreen();
        newGame();
        // onDestroy cancels the check started here.
        updateChecker = new UpdateChecker(settings, this);
        updateChecker.maybeCheckUpdate();
        startService(new Intent(this, RecordPush.class).putExtra("gamename", getGameName())
                .putExtra("classname", getClass().getName()));
        // A launch from a record notification carries PushRecord. onNewIntent makes the same check
        // when the activity is already running.
        openRecordsFromPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openRecordsFromPush(intent);
    }

    @Override
    protected void onDestroy() {
        updateChecker.cancelUpdateCheck();
        super.onDestroy();
    }

    private void openRecordsFromPush(Intent intent) {
        if (intent.getBooleanExtra("PushRecord", false)) {
            startActivity(scoresIntent(ScoresTotalTab.class));
        }
    }

    /**
     * Both score screens get the game name and the figures description as extras; only the tab
     * class differs.
     */
    private Intent scoresIntent(Class<?> tab) {
        return new Intent(this, tab).putExtra("gameName", getGameName())
                .putExtra("descMain", getString(R2.StringRes.figures_desc));
    }

    /**
     * Every size comes from the screen width. At 720 px the top strip has 18 px padding and a 180
     * px square target preview, and the bonus bar is 144 px tall. The grid takes the remaining
     * height through its weight of 1.
     */
    private void buildScreen() {
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(0xFF1D2B44);
        LinearLayout top = new LinearLayout(this);
        top.setBackgroundColor(0xFF7A9CC6);
        top.setPadding(width / 40, width / 40, width / 40, width / 40);
        setContentView(screen);
        rankView = new WorldRankView(width);
        rankView.show(top, 0, width / 2, width / 4);
        targetView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                // A four-cell figure fits a 4 by 4 box, so each cell is a quarter of the shorter
                // side. In a 180 px view, point (2,1) of the first orientation is drawn from 90,45
                // to 135,90.
                int cell = Math.min(getWidth(), getHeight()) / 4;
                Drawable image = getResources().getDrawable(target.getImage());
                for (Point point : target.getOrientations().get(0)) {
                    image.setBounds(point.getX() * cell, point.getY() * cell, (point.getX() + 1) * cell, (point.getY() + 1) * cell);
                    image.draw(canvas);
                }
            }
        };
        top.addView(targetView, width / 4, width / 4);
        screen.addView(top);
        grid = new GridSpec(this, BOARD_SIZE, BOARD_SIZE);
        screen.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bonusBar = new LinearLayout(this);
        screen.addView(bonusBar, LinearLayout.LayoutParams.MATCH_PARENT, width / BONUS_KINDS);
        board = new GameBoard(this);
    }

    /**
     * A bordered board of random balls, score 0, a full bonus bar and a new target.
     */
    void newGame() {
        gameOver = false;
        figuresCompleted = 0;
        for (int row = 0; row < BOARD_SIZE; row++) {
            for (int col = 0; col < BOARD_SIZE; col++) {
                // Cells the grid marks as blocked become rocks with no padding; every other cell
                // gets a random ball.
                if (grid.isBlocked(row, col)) {
                    AlphaTile rock = new AlphaTile(this, board, row, col, ElementType.ROCK);
                    rock.setPadding(0);
                    grid.setCell(row, col, rock);
                } else {
                    grid.setCell(row, col, new AlphaTile(this, board, row, col, randomBall()));
                }
            }
        }
        // The board takes the new cells only after all of them are set. Its score, animation lock
        // and selection are then cleared, so input is open.
        board.resetBoard(grid);
        board.setScore(0);
        board.setAnimating(false);
        board.selected = null;
        bonusBar.removeAllViews();
        // The bar is rebuilt with one bonus of each kind in equal-width slots, each at row 0 and
        // at the column of its index.
        for (int col = 0; col < BONUS_KINDS; col++) {
            bonusBar.addView(new SelectableTile(this, board, 0, col, bonus(col)),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        nextTarget();
        rankView.setRank(0);
    }

    private ElementType randomBall() {
        // This relies on the ball kinds being consecutive enum constants from BALL_0. nextInt(5)
        // gives 0 to 4, so a draw of 3 yields the constant three places after BALL_0.
        return ElementType.values()[ElementType.BALL_0.ordinal() + random.nextInt(BALL_KINDS)];
    }

    private static ElementType bonus(int index) {
        return ElementType.values()[ElementType.BONUS_0.ordinal() + index];
    }

    private void nextTarget() {
        // Redraws the preview, whose onDraw reads target.
        target = Figure.randomFigure(4);
        targetView.invalidate();
    }

    @Override
    public AdHelper getStats() {
        return stats;
    }

    /**
     * Shuffles only the cells inside the outer ring. The kinds of removable cells are collected in
     * row-major order and shuffled. A second scan over the same cells hands them back, so the list
     * is used up exactly and all other cells stay where they are.
     */
    @Override
    public void shuffleBoard() {
        List<ElementType> balls = new ArrayList<ElementType>();
        for (int row = 1; row < BOARD_SIZE - 1; row++) {
            for (int col = 1; col < BOARD_SIZE - 1; col++) {
                if (grid.getCell(row, col).isRemovable()) {
                    balls.add(grid.getCell(row, col).getElementType());
                }
            }
        }
        Collections.shuffle(balls, random);
        for (int row = 1; row < BOARD_SIZE - 1; row++) {
            for (int col = 1; col < BOARD_SIZE - 1; col++) {
                if (grid.getCell(row, col).isRemovable()) {
                    grid.setCell(row, col, new AlphaTile(this, board, row, col, balls.remove(0)));
                }
            }
        }
    }

    @Override
    public void refreshBoard() {
        grid.invalidate();
    }

    /**
     * The game-over, submit and connection-error dialogs call this when they close; while the game
     * is over, that starts a new one.
     */
    @Override
    public void setSoundOn(boolean on) {
        super.setSoundOn(on);
        if (gameOver) {
            newGame();
        }
    }

    @Override
    public int playSound(SoundType sound) {
        return SoundManager.getInstance().play(drawables.getSoundId(sound));
    }

    @Override
    public Drawable getCellDrawable(ElementType type) {
        return drawables.getDrawable(type);
    }

    @Override
    public Drawable getCellDrawable(ElementType type, int subType) {
        // The sub-type does not change the picture; both overloads return the cached drawable for
        // the type.
        return drawables.getDrawable(type);
    }

    /**
     * A move may end on a removable cell or on any SelectableTile, the type of the bonus tiles.
     */
    private static boolean canTake(Cell swap) {
        return swap.isRemovable() || swap instanceof SelectableTile;
    }

    /**
     * A ball may swap with a ball or move onto a bonus tile; the pair is kept for the figure check.
     */
    @Override
    public boolean canSwap(Cell item, Cell swap) {
        if (isLocked() || gameOver || !item.isRemovable() || !canTake(swap)) {
            return false;
        }
        // Only accepted swaps overwrite the pair, so onAnimationDone examines the cells of the
        // last move that passed these checks.
        lastSwap[0] = item.getRow();
        lastSwap[1] = item.getCol();
        lastSwap[2] = swap.getRow();
        lastSwap[3] = swap.getCol();
        return true;
    }

    /**
     * After a swap: removes the group that completes the target, else refills and unlocks the
     * board.
     */
    @Override
    public boolean onAnimationDone(boolean start) {
        // One snapshot of ball kinds serves both checks. The moving cell is tried first, and only
        // the first group found is removed, even if the other cell also completes the figure.
        ElementType[][] kinds = ballKinds();
        for (int i = 0; i < lastSwap.length; i += 2) {
            List<int[]> group = completedGroup(kinds, lastSwap[i], lastSwap[i + 1]);
            if (group != null) {
                ArrayList<Cell> cells = new ArrayList<Cell>();
                for (int[] place : group) {
                    cells.add(grid.getCell(place[0], place[1]));
                }
                // The flag is set before removal so the following setScore counts a figure. settle
                // is skipped here and runs from setScore instead.
                figureRemoved = true;
                board.removeCells(cells);
                return true;
            }
        }
        // No figure was found: refill, unlock and test for game over. false reports that no cells
        // were removed.
        settle();
        return false;
    }

    @Override
    public void onBonusSelected(int col) {
        Analytics.getInstance().trackEvent("Game", "Bonus", "" + col, board.getScore());
    }

    @Override
    public boolean isSelectable(Cell item) {
        // Only enabled tiles whose parent is the bonus bar can be selected.
        return item.getParent() == bonusBar && !item.isDisabled();
    }

    /**
     * Called once removed cells are gone: adds their count to the score, and for a completed
     * figure counts it, draws the next target and puts a bonus on the board.
     */
    @Override
    public void setScore(int removedCount) {
        // The removed-cell count is added as it is, so a four-ball figure scores 4.
        board.addScore(removedCount);
        if (figureRemoved) {
            figureRemoved = false;
            figuresCompleted++;
            nextTarget();
            // The new bonus kind is drawn from the same 0 to 4 range as the bar's.
            board.placeRandomPiece(bonus(random.nextInt(BONUS_KINDS)));
        }
        rankView.setRank(board.getScore());
        // settle runs last, so the game-over test sees the new target.
        settle();
    }

    @Override
    public boolean isGameOver() {
        return gameOver;
    }

    @Override
    public boolean isLocked() {
        // Input is locked exactly while the board animates; settle and newGame clear that flag.
        return board.isAnimating();
    }

    /**
     * Refills the free cells, unlocks the board and ends the game when no swap can complete the
     * target.
     */
    private void settle() {
        // Only rows and columns 1 to 8 are refilled. The appear sound plays once, however many
        // cells were filled.
        boolean refilled = false;
        for (int row = 1; row < BOARD_SIZE - 1; row++) {
            for (int col = 1; col < BOARD_SIZE - 1; col++) {
                if (grid.isFree(row, col)) {
                    grid.setCell(row, col, new AlphaTile(this, board, row, col, randomBall()));
                    refilled = true;
                }
            }
        }
        if (refilled) {
            MusicManager.getInstance().playSound(SoundType.SOUND_APPEAR_NEW.ordinal());
        }
        // The board is unlocked before the game-over test. gameOver is set before the dialog
        // opens, so setSoundOn, called when the dialog closes, starts a new game.
        board.setAnimating(false);
        if (!canCompleteTarget()) {
            gameOver = true;
            // the classic game over, with its sound
            scoreDialogs.showGameOverDialog(board.getScore(), 100, board, "" + figuresCompleted, true, "classic", true);
        }
    }

    /**
     * The kind of ball in each cell, null where there is none.
     */
    private ElementType[][] ballKinds() {
        // Cells that are not removable hold null, so they never join a group. completedGroup reads
        // neighbours without bounds checks, so it stays inside the array only while the outer ring
        // is null here.
        ElementType[][] kinds = new ElementType[BOARD_SIZE][BOARD_SIZE];
        for (int row = 0; row < BOARD_SIZE; row++) {
            for (int col = 0; col < BOARD_SIZE; col++) {
                Cell cell = grid.getCell(row, col);
                kinds[row][col] = cell.isRemovable() ? cell.getElementType() : null;
            }
        }
        return kinds;
    }

    /**
     * True when some ball can swap with a neighbouring ball, or move onto a bonus, so that it
     * completes the target.
     */
    boolean canCompleteTarget() {
        // Works on a copy of the ball kinds. Each candidate swap is made in the array, both cells
        // are tested, and the swap is undone before moving on.
        ElementType[][] kinds = ballKinds();
        int[][] steps = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
        for (int row = 1; row < BOARD_SIZE - 1; row++) {
            for (int col = 1; col < BOARD_SIZE - 1; col++) {
                for (int[] step : steps) {
                    int row2 = row + step[0];
                    int col2 = col + step[1];
                    // Each pair is tried from both sides, for example (3,3) with (3,4) and later
                    // (3,4) with (3,3). That repeats work but never changes the answer.
                    if (kinds[row][col] == null || grid.isBlocked(row2, col2) || !canTake(grid.getCell(row2, col2))) {
                        continue;
                    }
                    ElementType moved = kinds[row][col];
                    kinds[row][col] = kinds[row2][col2];
                    kinds[row2][col2] = moved;
                    // When the target cell holds no ball, its null kind moves to the start cell,
                    // whose check returns null; only the moved ball's group can then match.
                    boolean completes = completedGroup(kinds, row2, col2) != null || completedGroup(kinds, row, col) != null;
                    // The start cell now holds the neighbour's old kind, which goes back first;
                    // then the moved kind returns to the start cell.
                    kinds[row2][col2] = kinds[row][col];
                    kinds[row][col] = moved;
                    if (completes) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The connected balls of one kind that hold the cell, when they are as many as the target's
     * cells and form its shape; else null.
     */
    private List<int[]> completedGroup(ElementType[][] kinds, int row, int col) {
        ElementType kind = kinds[row][col];
        if (kind == null) {
            return null;
        }
        // Depth-first flood fill over neighbours of the same kind, with open used as a stack. seen
        // marks a cell when it is pushed, so no cell is added twice.
        List<int[]> group = new ArrayList<int[]>();
        boolean[][] seen = new boolean[BOARD_SIZE][BOARD_SIZE];
        List<int[]> open = new ArrayList<int[]>();
        open.add(new int[]{row, col});
        seen[row][col] = true;
        // The search stops once the group is one larger than the target. With size 4 and five
        // connected balls, the fifth is popped, the group reaches 5 and the size test below
        // rejects it.
        while (!open.isEmpty() && group.size() <= target.getSize()) {
            int[] place = open.remove(open.size() - 1);
            group.add(place);
            // There are no bounds checks, so this holds only while the start cell is inside the
            // outer ring and that ring is null in kinds.
            int[][] neighbours = {{place[0] + 1, place[1]}, {place[0] - 1, place[1]}, {place[0], place[1] + 1}, {place[0], place[1] - 1}};
            for (int[] next : neighbours) {
                if (!seen[next[0]][next[1]] && kinds[next[0]][next[1]] == kind) {
                    seen[next[0]][next[1]] = true;
                    open.add(next);
                }
            }
        }
        // Rejects any region smaller or larger than the target.
        if (group.size() != target.getSize() || !open.isEmpty()) {
            return null;
        }
        Vector<Point> points = new Vector<Point>();
        for (int[] place : group) {
            // Points are (x, y) = (column, row), and the start cell is passed to matches in the
            // same order.
            points.add(new Point(place[1], place[0]));
        }
        return target.matches(points, col, row) ? group : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each id doubles as the title resource, so the menu shows the strings in MENU order.
        for (int item : MENU) {
            menu.add(Menu.NONE, item, Menu.NONE, item);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R2.StringRes.menu_new:
                // A new game chosen from the menu is counted in settings before the board resets.
                settings.incrementGameStarts();
                newGame();
                return true;
            case R2.StringRes.menu_settings:
                scoreDialogs.showSettingsDialog(this, true);
                return true;
            case R2.StringRes.menu_highscores:
                scoreDialogs.showClassicHighScores(true);
                return true;
            case R2.StringRes.menu_global_scores:
                // The global scores item opens the duels tab, while a record notification opens
                // the totals tab.
                startActivity(scoresIntent(ScoresDuelsTab.class));
                return true;
            case R2.StringRes.duel_menu_item:
                DialogHelper.showDuelInfo();
                return true;
            case R2.StringRes.menu_help:
                DialogHelper.showMessageRes(R2.StringRes.help, R2.StringRes.help_content, R2.StringRes.dialog_ok);
                return true;
            case R2.StringRes.menu_about:
                DialogHelper.showAboutDialog(true);
                return true;
            case R2.StringRes.menu_no_ads:
                buyNoAds();
                return true;
            case R2.StringRes.menu_exit:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
