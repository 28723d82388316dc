/*
 * Checks which criteria classes CriteriaEntityImpl accepts when it is constructed, since each
 * constructor is expected to validate its fields against the entity's fields and throw
 * CriteriaEntityMismatchException on a mismatch. Every criteria class targets its own Shape
 * subclass, so a check made for one case cannot carry over to another. The last check reuses an
 * entity that has already been validated.
 */
package br.com.allavio.api.jeeprototype.criteria;

import static org.junit.Assert.assertThrows;

import br.com.allavio.api.jeeprototype.annotation.CriteriaColumn;
import br.com.allavio.api.jeeprototype.dao.EntityModel;

import org.junit.Test;

/**
 * validateMe runs once for each criteria class, so each case has a criteria class of its own.
 */
public class CriteriaEntityImplTest {

    /**
     * The shared entity shape: a String, an Integer and a self-reference that the join cases
     * follow.
     */
    public static class Shape implements EntityModel {
        Long id;
        String name;
        Integer age;
        Shape other;
        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
    }

    /**
     * Empty subclasses give each criteria class a distinct entity class with identical fields.
     */
    public static class Accepted extends Shape {}
    public static class Lacking extends Shape {}
    public static class OtherType extends Shape {}
    public static class LikeNumber extends Shape {}
    public static class BetweenText extends Shape {}
    public static class ThreeBetweens extends Shape {}
    public static class OneBetween extends Shape {}
    public static class JoinText extends Shape {}

    /**
     * Covers every accepted form: LIKE on a String, a pair of BETWEEN fields on an Integer column,
     * a join through the entity-typed other field to its name, and an ignored field that the
     * entity lacks.
     */
    static class AcceptedSearch extends CriteriaEntityImpl<Accepted> {
        @CriteriaColumn(columnName = "name", criteriaType = CriteriaType.LIKE_START) String nameStart;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageFrom;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageTo;
        @CriteriaColumn(columnName = "name", joinColumnNames = {"other"}) String otherName;
        @CriteriaColumn(ignore = true) Double notInTheEntity;
        AcceptedSearch() { super(Accepted.class); }
    }

    /**
     * The field nick has no counterpart on the entity.
     */
    static class LackingSearch extends CriteriaEntityImpl<Lacking> {
        String nick;
        LackingSearch() { super(Lacking.class); }
    }

    /**
     * age exists on the entity as Integer, so a Long field of the same name does not match.
     */
    static class OtherTypeSearch extends CriteriaEntityImpl<OtherType> {
        Long age;
        OtherTypeSearch() { super(OtherType.class); }
    }

    /**
     * LIKE is applied to an Integer column.
     */
    static class LikeNumberSearch extends CriteriaEntityImpl<LikeNumber> {
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.LIKE_EXACT) Integer ageLike;
        LikeNumberSearch() { super(LikeNumber.class); }
    }

    /**
     * BETWEEN is applied to String fields.
     */
    static class BetweenTextSearch extends CriteriaEntityImpl<BetweenText> {
        @CriteriaColumn(columnName = "name", criteriaType = CriteriaType.BETWEEN) String nameFrom;
        @CriteriaColumn(columnName = "name", criteriaType = CriteriaType.BETWEEN) String nameTo;
        BetweenTextSearch() { super(BetweenText.class); }
    }

    /**
     * Three BETWEEN fields name one column, but a range takes exactly two.
     */
    static class ThreeBetweensSearch extends CriteriaEntityImpl<ThreeBetweens> {
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageFrom;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageTo;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageToo;
        ThreeBetweensSearch() { super(ThreeBetweens.class); }
    }

    /**
     * Only one BETWEEN field names age, so the range has no second bound.
     */
    static class OneBetweenSearch extends CriteriaEntityImpl<OneBetween> {
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageFrom;
        OneBetweenSearch() { super(OneBetween.class); }
    }

    /**
     * The join goes through name, which is a String rather than an entity.
     */
    static class JoinTextSearch extends CriteriaEntityImpl<JoinText> {
        @CriteriaColumn(columnName = "length", joinColumnNames = {"name"}) Integer nameLength;
        JoinTextSearch() { super(JoinText.class); }
    }

    /**
     * Targets Accepted, which AcceptedSearch has already validated, so the rejection shows that
     * the check runs for this criteria class as well.
     */
    static class LackingOnAcceptedSearch extends CriteriaEntityImpl<Accepted> {
        String nick;
        LackingOnAcceptedSearch() { super(Accepted.class); }
    }

    /**
     * With no columnName, the field matches the entity's Integer age by its name, and LIKE on it
     * is rejected.
     */
    static class LikeByFieldNameSearch extends CriteriaEntityImpl<Shape> {
        @CriteriaColumn(criteriaType = CriteriaType.LIKE_EXACT) Integer age;
        LikeByFieldNameSearch() { super(Shape.class); }
    }

    @Test
    public void correctCriteriaClassIsAccepted() {
        new AcceptedSearch();
    }

    @Test
    public void criteriaClassesThatBreakTheRulesAreRejected() {
        assertThrows(CriteriaEntityMismatchException.class, LackingSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, OtherTypeSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, LikeNumberSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, BetweenTextSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, ThreeBetweensSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, OneBetweenSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, JoinTextSearch::new);
        assertThrows(CriteriaEntityMismatchException.class, LikeByFieldNameSearch::new);
        // a second criteria class for an entity that is already checked
        new AcceptedSearch();
        assertThrows(CriteriaEntityMismatchException.class, LackingOnAcceptedSearch::new);
    }
}
