/*
 * Builds JPA criteria queries from a criteria object by reading its declared fields reflectively
 * and turning each non-empty value into a predicate on the entity root. A caller first runs
 * createCriteriaToEntityModel or createCriteriaCountToEntityModel, which create the query and root
 * and collect predicates. It then calls buildSelect or buildCount, which AND those predicates into
 * the where clause. BETWEEN fields are paired by column name and turned into predicates after all
 * other fields. The predicate list is never cleared, so each create call on the same instance adds
 * to what earlier calls collected.
 */
package br.com.allavio.api.jeeprototype.criteria;

import br.com.allavio.api.jeeprototype.annotation.CriteriaColumn;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.utils.ClassUtil;
import br.com.allavio.api.utils.AllaVioUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Torna mais fácil criar critérios para pesquisas usando JPA2
 */
public class CriteriaJPATools<T extends EntityModel> {

    private final EntityManager em;
    private final Class<T> clazz;
    private CriteriaBuilder builder;
    private Root<T> root;
    /**
     * Filled by the create methods and by addPredicate, and read only when a build method ANDs it
     * into the query.
     */
    private List<Predicate> predicates = new LinkedList<>();
    /**
     * Raw type because it holds either a Long count query or an entity select, depending on which
     * create method ran last.
     */
    private CriteriaQuery query;

    public CriteriaJPATools(final EntityManager em, final Class<T> clazz) {
        this.em = em;
        this.clazz = clazz;
        this.builder = em.getCriteriaBuilder();
    }

    public Root<T> getRoot() {
        return root;
    }

    public CriteriaBuilder getBuilder() {
        return builder;
    }

    public CriteriaJPATools addPredicate(Predicate predicate){
        this.predicates.add(predicate);
        return this;
    }

    /**
     * Same predicates as the entity select, but the query returns the number of matching rows
     * instead of the rows.
     */
    public CriteriaJPATools createCriteriaCountToEntityModel(CriteriaEntity criteriaEntity) throws IllegalArgumentException, IllegalAccessException {
        Set<CriteriaPOJO> items = getCriteriaColumns(criteriaEntity);
        this.query = builder.createQuery(Long.class);
        // root must be set before the predicates are built, since every predicate path starts from
        // it, and the count is taken over that same root.
        root = query.from(clazz);
        this.query.select(builder.count(root));
        createCriteriaToEntityModel(items);
        return this;
    }

    public CriteriaJPATools createCriteriaToEntityModel(CriteriaEntity criteriaEntity) throws IllegalArgumentException, IllegalAccessException {
        Set<CriteriaPOJO> items = getCriteriaColumns(criteriaEntity);
        this.query = builder.createQuery(clazz);
        root = query.from(clazz);
        this.query.select(root);
        createCriteriaToEntityModel(items);
        return this;
    }

    /**
     * Pairs are pulled out first, so the main loop sees only single-value fields and the BETWEEN
     * pairs are handled in the second loop.
     */
    private void createCriteriaToEntityModel(Set<CriteriaPOJO> items) {
        Set<CriteriaPOJO[]> between = null;
        Path fildJoin = null;
        Predicate predicate = null;
        CriteriaColumn column = null;
        Object value = null;
        between = getAndRemoveBetweens(items);
        for (CriteriaPOJO p : items) {
            String fieldName = null;
            column = p.getCriteriaColumn();
            value = p.getValue();
            if (column != null) {
                if (column.ignore()) {
                    continue;
                }
                if (!"".equals(column.columnName())) {
                    fieldName = column.columnName();
                }
            }
            if (fieldName == null) {
                fieldName = p.getField().getName();
            }
            // A value is skipped, adding no filter, when it is null, an empty string, or a Double,
            // Integer or Long equal to zero. For example, Integer age = 0 means "no filter on
            // age", not "age = 0".
            if (isValidNumber(value) && (value != null
                    && !(ClassUtil.isString(value)
                    && AllaVioUtil.isNullOrEmpty((String) value)))) {
                // An unannotated field gets a default rule: a String does a prefix match ("Jo"
                // becomes "Jo%"), and any other value uses equality.
                if (column == null) {
                    fildJoin = root.get(fieldName);
                    if (p.getField().getType() == String.class) {
                        predicate = builder.like(fildJoin, value.toString() + "%");
                    } else {
                        // Enums are compared by ordinal, so the third constant of an enum matches
                        // the stored value 2.
                        value = p.getType().isEnum() ? ((Enum) value).ordinal() : p.getValue();
                        predicate = builder.equal(fildJoin, value);
                    }
                    predicates.add(predicate);
                } else {
                    // Joins are chained in annotation order. For example, {"phone"} with field
                    // number gives root.join("phone").get("number").
                    if (column.joinColumnNames().length > 0) {
                        Join joinPath = null;
                        for (String joinColumnName : column.joinColumnNames()) {
                            joinPath = joinPath == null ? root.join(joinColumnName) : joinPath.join(joinColumnName);
                        }
                        fildJoin = joinPath.get(fieldName);
                    } else {
                        fildJoin = root.get(fieldName);
                    }
                    if (CriteriaType.EQ.equals(column.criteriaType())) {
                        value = p.getType().isEnum() ? ((Enum) value).ordinal() : value;
                        predicate = builder.equal(fildJoin, value);
                    } else if (CriteriaType.LIKE_EXACT.equals(column.criteriaType())) {
                        // The value is passed unchanged, so any % or _ it contains still acts as a
                        // LIKE wildcard.
                        predicate = builder.like(fildJoin, value.toString());
                    } else if (CriteriaType.LIKE_START.equals(column.criteriaType())) {
                        predicate = builder.like(fildJoin, value.toString() + "%");
                    } else if (CriteriaType.GE.equals(column.criteriaType())) {
                        // The range types cast the value to Comparable; a value that is not
                        // Comparable fails here with ClassCastException.
                        predicate = builder.greaterThanOrEqualTo(fildJoin, (Comparable) value);
                    } else if (CriteriaType.LE.equals(column.criteriaType())) {
                        predicate = builder.lessThanOrEqualTo(fildJoin, (Comparable) value);
                    } else if (CriteriaType.GT.equals(column.criteriaType())) {
                        predicate = builder.greaterThan(fildJoin, (Comparable) value);
                    } else if (CriteriaType.LT.equals(column.criteriaType())) {
                        predicate = builder.lessThan(fildJoin, (Comparable) value);
                    } else if (CriteriaType.NE.equals(column.criteriaType())) {
                        predicate = builder.notEqual(fildJoin, value);
                    }
                    predicates.add(predicate);
                }
            }
        }
        for (CriteriaPOJO[] p : between) {
            Path pt = null;
            column = p[0].getCriteriaColumn();
            Comparable valueOne = (Comparable) p[0].getValue();
            // the second bound is missing when its value was discarded as zero
            Comparable valueTwo = p[1] == null ? null : (Comparable) p[1].getValue();
            // A pair whose bounds are not both set produces no predicate, so a half-filled range
            // filters nothing.
            if (valueOne != null && valueTwo != null) {
                if (column.joinColumnNames().length > 0) {
                    Join joinPath = null;
                    for (String joinColumnName : column.joinColumnNames()) {
                        joinPath = joinPath == null ? root.join(joinColumnName) : joinPath.join(joinColumnName);
                    }
                    // The path uses the annotation's columnName, not a field name, because both
                    // fields of the pair share that column name.
                    pt = joinPath.get(column.columnName());
                } else {
                    pt = root.get(column.columnName());
                }
                predicate = builder.between(pt, valueOne, valueTwo);
                predicates.add(predicate);
            }
        }
    }

    /**
     * where replaces any restriction set earlier on the query, so calling a build method twice
     * does not stack filters.
     */
    public CriteriaQuery<Long> buildCount(){
        Predicate pre = builder.and(predicates.toArray(new Predicate[predicates.size()]));
        query.where(pre);
        return query;
    }

    public CriteriaQuery<T> buildSelect(){
        Predicate pre = builder.and(predicates.toArray(new Predicate[predicates.size()]));
        query.where(pre);
        return query;
    }

    /**
     * Only ignored fields and zero numbers are skipped here; null values pass and are later
     * dropped by the null check on the bounds. For example, if the lower bound is Integer 0, the
     * upper bound opens a pair alone. Its second slot stays null, and the main loop skips the zero
     * field.
     */
    private Set<CriteriaPOJO[]> getAndRemoveBetweens(Set<CriteriaPOJO> items) {
        Set<CriteriaPOJO[]> between = new HashSet<>();
        boolean exists = false;
        for (CriteriaPOJO p : items) {
            if ((p.getCriteriaColumn() != null && p.getCriteriaColumn().ignore())
                    || !(isValidNumber(p.getValue()) || p.getValue() instanceof Date)) {
                continue;
            }
            if ((p.getCriteriaColumn() != null && CriteriaType.BETWEEN.equals(p.getCriteriaColumn().criteriaType()))) {
                for (CriteriaPOJO[] c : between) {
                    // Bounds are matched by columnName. The exists flag is reset after each match,
                    // so the next field starts a new search.
                    if (c[0].getCriteriaColumn().columnName().equals(p.getCriteriaColumn().columnName())) {
                        // This check runs only when assertions are enabled; otherwise a third
                        // bound overwrites the second.
                        assert c[1] == null : "não é permitido between para mais de duas propriedades";
                        c[1] = p;
                        exists = true;
                    }
                }
                if (!exists) {
                    CriteriaPOJO[] array = new CriteriaPOJO[2];
                    array[0] = p;
                    between.add(array);
                } else {
                    exists = false;
                }
            }
        }
        // Paired fields are removed so the main loop does not treat them as single-value filters.
        // For a pair with only one bound, remove(null) changes nothing.
        for (CriteriaPOJO[] c : between) {
            items.remove(c[0]);
            items.remove(c[1]);
        }
        return between;
    }

    private Set<CriteriaPOJO> getCriteriaColumns(CriteriaEntity criteriaEntity) throws IllegalArgumentException, IllegalAccessException {
        // Kept in declared order, so the first field of a BETWEEN pair opens it.
        Set<CriteriaPOJO> items = new LinkedHashSet<>();
        CriteriaPOJO pojo = null;
        // Only instance fields declared directly on the criteria class are read, not inherited
        // ones. Their values are taken at call time.
        Field[] fields = criteriaEntity.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // setAccessible lets private fields be read. An access failure is thrown to the caller
            // as IllegalAccessException.
            field.setAccessible(true);
            pojo = new CriteriaPOJO(field.getName(), field.get(criteriaEntity), field.getAnnotation(CriteriaColumn.class), field);
            items.add(pojo);
        }
        return items;
    }

    /**
     * Returns false only for a Double, Integer or Long equal to zero. Null, strings, dates and
     * every other value count as valid and are filtered elsewhere.
     */
    private boolean isValidNumber(Object value) {
        if (ClassUtil.isDouble(value)) {
            if (((Double) value).doubleValue() == 0D) {
                return false;
            }
        } else if (ClassUtil.isInteger(value)) {
            if (((Integer) value).intValue() == 0) {
                return false;
            }
        } else if (ClassUtil.isLong(value) && ((Long) value).longValue() == 0L) {
            return false;
        }
        return true;
    }


}
