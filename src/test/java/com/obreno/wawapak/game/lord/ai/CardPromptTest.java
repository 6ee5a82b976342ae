/*
 * Exercises the card AI's prompt and selection-completion units directly, with hands written as
 * rank-character strings. Before each test, a happy-lord game manager is set up; it must exist
 * before any PokerList is built. Each test builds lists through cards() and asks PokerTypeUnit or
 * PromptChosePokerUnit for a play or a split type. assertHand compares by reversing the list's
 * string form, so every expected hand is written lowest card first. complete() follows the game
 * manager's lead-or-follow branching, so its results match what the table would offer.
 */
package com.obreno.wawapak.game.lord.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;
import com.obreno.wawapak.game.lord.ai.bean.SplitType;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PromptChosePokerUnit;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

/**
 * The prompt (提示) and complete-my-selection, called as the game managers call them.
 * Cards are rank chars: 3..9, a=10, b=J, c=Q, d=K, e=A, f=2, g/h = jokers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPromptTest {

	@Before
	public void happyTable() {
		// PokerList reads the lord type from the manager's context
		MainActivity.lordType = LordKnowledge.LORD_TYPE_HAPPY;
		// The manager gets the same lord type as the static field, so both places agree on the
		// rules.
		GameManager.initGameManager(null, MainActivity.lordType, 0);
	}

	@Test
	public void promptOnLead() {
		// Singles 3, 9 and 2 with a pair of 5s: the lowest single leads.
		assertHand("3", PokerTypeUnit.findSendPokers(cards("3559f")));
		// triples outnumber singles: the lowest triple with the lowest single
		assertHand("3339", PokerTypeUnit.findSendPokers(cards("3334449")));
		// no card held alone: still a card to lead, never a pass
		assertHand("3", PokerTypeUnit.findSendPokers(cards("3344")));
	}

	@Test
	public void promptFollowsWithTheSmallestHandThatBeats() {
		// The 6s are a pair, so the lone 8 is taken over breaking the pair.
		assertHand("8", PokerTypeUnit.getTurnPoker(cards("3668"), cards("5")));
		// With no higher lone card, the pair of 6s is split.
		assertHand("6", PokerTypeUnit.getTurnPoker(cards("366"), cards("5")));
		// The pair of 7s beats 55 and is taken before the triple 9s.
		assertHand("77", PokerTypeUnit.getTurnPoker(cards("3377999"), cards("55")));
		// With no pair above 55, the triple 9s gives up two cards.
		assertHand("99", PokerTypeUnit.getTurnPoker(cards("3999"), cards("55")));
		// From a seven-card run, the answer is the lowest five-card straight above 34567.
		assertHand("45678", PokerTypeUnit.getTurnPoker(cards("3456789"), cards("34567")));
		// The plane 555666 with kickers 7 and 9 beats the 333444 plane and keeps the ace.
		assertHand("55566679", PokerTypeUnit.getTurnPoker(cards("55566679e"), cards("33344458")));
		// 444555 would also beat 333444, but the 4444 bomb is kept whole.
		assertHand("555666", PokerTypeUnit.getTurnPoker(cards("4444555666"), cards("333444")));
	}

	@Test
	public void promptUsesBombsOnlyWhenTheyBeat() {
		// A bomb follows a bomb only with a higher rank.
		assertHand("7777", PokerTypeUnit.getTurnPoker(cards("33337777"), cards("5555")));
		// Nothing else beats the aces, so the bomb is used.
		assertHand("3333", PokerTypeUnit.getTurnPoker(cards("33339"), cards("ee")));
		// 3333 is below 5555, so the jokers are the answer.
		assertHand("gh", PokerTypeUnit.getTurnPoker(cards("3333gh"), cards("5555")));
		// A null result means pass.
		assertNull(PokerTypeUnit.getTurnPoker(cards("3333"), cards("5555")));
		// A single 2 is beaten by nothing here, and there is no bomb.
		assertNull(PokerTypeUnit.getTurnPoker(cards("345e"), cards("f")));
		// Nothing beats the joker pair.
		assertNull(PokerTypeUnit.getTurnPoker(cards("7777"), cards("gh")));
	}

	@Test
	public void completeMySelection() {
		// Leading with 3 and 7 chosen: the chosen cards grow into the straight 34567.
		assertHand("34567", complete("345678e", null, "37"));
		// The chosen pair is already rightful, and the completion returns null.
		assertNull(complete("3345678", null, "33"));
		// Following 55, a chosen 7 becomes the pair of 7s.
		assertHand("77", complete("3779", "55", "7"));
		assertHand("45678", complete("345678e", "34567", "8"));
		// Following 55, a chosen 9 becomes the bomb.
		assertHand("9999", complete("39999", "55", "9"));
		// A pair of 7s cannot beat 88, so there is nothing to complete.
		assertNull(complete("3779", "88", "7"));
	}

	@Test
	public void fourTriplesAreAPlaneOfFour() {
		assertEquals(SplitType.PT_4x3, PokerTypeUnit.findSplitType(cards("333444555666")));
		// 777 breaks the run, so it is read as three triples with three single kickers.
		assertEquals(SplitType.PT_3x3_3x1, PokerTypeUnit.findSplitType(cards("333444555777")));
		// Sixteen cards: four consecutive triples and four single kickers.
		assertEquals(SplitType.PT_4x3_4x1, PokerTypeUnit.findSplitType(cards("333444555666789a")));
		// The answer is the next four-triple plane, and the 9 is left.
		assertHand("444555666777", PokerTypeUnit.getTurnPoker(cards("4445556667779"), cards("333444555666")));
	}

	@Test
	public void kickerIsReadFromTheCardsHeld() {
		// The card outside the triple is 4.
		assertEquals("4", String.valueOf(new Hand(cards("3334"), PokerType.Type_x3_1).getOtherMaxChar()));
		// Of the two cards beside the four, the higher is 5.
		assertEquals("5", String.valueOf(new Hand(cards("444456"), PokerType.Type_x4_2).getOtherMaxChar()));
	}

	/** as GameManager.handleChosePokerPrompt: lead when last is null, else follow */
	private static PokerList complete(String self, String last, String chosen) {
		// Leading: whether the chosen cards already form a valid hand is judged on their int form.
		if (last == null) {
			boolean isRight = new PokerAnalyze(PokerListAdapter.transCharformToInt(cards(chosen))).isRightful();
			return PromptChosePokerUnit.deliverPrompt(cards(self), cards(chosen), isRight);
		}
		PokerList lastList = cards(last);
		// The last play is typed by its split, so contactPrompt gets a typed Hand as at a real
		// table.
		Hand lastHand = new Hand(lastList, PokerTypeUnit.findSplitType(lastList).pokerType);
		return PromptChosePokerUnit.contactPrompt(cards(self), lastHand, cards(chosen), MainActivity.lordType);
	}

	private static PokerList cards(String chars) {
		// Each char becomes one card.
		return new PokerList(chars.toCharArray());
	}

	private static void assertHand(String expected, PokerList actual) {
		// A null list stays null, so a pass compares equal to a null expectation.
		assertEquals(expected, actual == null ? null : new StringBuilder(actual.toString()).reverse().toString());
	}
}
