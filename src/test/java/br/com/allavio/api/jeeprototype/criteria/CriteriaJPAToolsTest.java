/*
 * Builds select and count queries with CriteriaJPATools over three persons in an in-memory H2
 * database and checks the names and counts that come back. A PersonSearch with only some fields
 * set restricts the rows by those fields alone. The expected results show how each criteria type
 * maps to a comparison.
 */
package br.com.allavio.api.jeeprototype.criteria;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import br.com.allavio.api.jeeprototype.annotation.CriteriaColumn;
import br.com.allavio.api.jeeprototype.dao.EntityModel;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Searches through CriteriaJPATools on Hibernate over an in-memory H2 database.
 */
public class CriteriaJPAToolsTest {

    public enum Status { ACTIVE, INACTIVE }

    @Entity
    public static class City implements EntityModel {
        @Id @GeneratedValue Long id;
        String name;
        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
    }

    @Entity
    public static class Person implements EntityModel {
        @Id @GeneratedValue Long id;
        String name;
        Integer age;
        @Temporal(TemporalType.DATE) Date born;
        Status status;
        @ManyToOne City city;
        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
    }

    /**
     * The unannotated field name is matched by its own name; the annotated fields map several
     * criteria onto a single column, or onto City through the city join.
     */
    public static class PersonSearch extends CriteriaEntityImpl<Person> {
        private static final long serialVersionUID = 1L;
        String name;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageFrom;
        @CriteriaColumn(columnName = "age", criteriaType = CriteriaType.BETWEEN) Integer ageTo;
        @CriteriaColumn(columnName = "born", criteriaType = CriteriaType.BETWEEN) Date bornFrom;
        @CriteriaColumn(columnName = "born", criteriaType = CriteriaType.BETWEEN) Date bornTo;
        @CriteriaColumn(columnName = "born", criteriaType = CriteriaType.GE) Date bornSince;
        @CriteriaColumn(columnName = "born", criteriaType = CriteriaType.LT) Date bornBefore;
        @CriteriaColumn(columnName = "status", criteriaType = CriteriaType.NE) Status statusNot;
        @CriteriaColumn(columnName = "name", joinColumnNames = {"city"}) String cityName;
        public PersonSearch() { super(Person.class); }
    }

    private static SessionFactory factory;
    private static EntityManager em;

    @BeforeClass
    public static void saveThreePersons() {
        // create-drop builds the schema when the factory is built and drops it when the factory
        // closes.
        factory = new Configuration().addAnnotatedClass(City.class).addAnnotatedClass(Person.class)
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:criteria")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .buildSessionFactory();
        // One EntityManager serves the setup and every test; the rows are committed once and never
        // changed.
        em = factory.createEntityManager();
        em.getTransaction().begin();
        City recife = city("Recife");
        City natal = city("Natal");
        // Ana (20, 2000, ACTIVE, Recife), Anabel (30, 1990, INACTIVE, Natal) and Bruno (40, 1980,
        // ACTIVE, Recife) are the data every expected result below is traced from.
        person("Ana", 20, 2000, Status.ACTIVE, recife);
        person("Anabel", 30, 1990, Status.INACTIVE, natal);
        person("Bruno", 40, 1980, Status.ACTIVE, recife);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void close() {
        em.close();
        factory.close();
    }

    @Test
    public void searchReturnsTheMatchingRows() throws Exception {
        PersonSearch search = new PersonSearch();
        search.name = "Ana";
        // A plain String field matches more than equal values: both Ana and Anabel come back for
        // "Ana".
        assertEquals(asList("Ana", "Anabel"), names(search));

        search = new PersonSearch();
        search.ageFrom = 25;
        search.ageTo = 45;
        search.bornFrom = year(1985);
        search.bornTo = year(1995);
        // Ages 25–45 keep Anabel (30) and Bruno (40), and births 1985–1995 keep only Anabel
        // (1990), so the criteria are combined with AND.
        assertEquals(asList("Anabel"), names(search));

        search = new PersonSearch();
        search.cityName = "Recife";
        // The join compares City.name, so the two Recife residents match.
        assertEquals(asList("Ana", "Bruno"), names(search));
    }

    @Test
    public void searchComparesDatesAndEnumsByTheirValues() throws Exception {
        PersonSearch search = new PersonSearch();
        search.bornSince = year(1985);
        search.bornBefore = year(1995);
        // GE 1985 keeps Ana (2000) and Anabel (1990); LT 1995 then drops Ana, leaving Anabel.
        assertEquals(asList("Anabel"), names(search));

        search = new PersonSearch();
        search.statusNot = Status.ACTIVE;
        // NE ACTIVE leaves only the INACTIVE person.
        assertEquals(asList("Anabel"), names(search));
    }

    @Test
    public void countMatchesTheRowsOfTheSearch() throws Exception {
        PersonSearch search = new PersonSearch();
        search.name = "Ana";
        assertEquals(2L, count(search));
        // An empty search adds no restriction and counts all three rows.
        assertEquals(3L, count(new PersonSearch()));
    }

    private static List<String> names(PersonSearch search) throws Exception {
        CriteriaJPATools<Person> tools = new CriteriaJPATools<>(em, Person.class);
        List<Person> rows = em.createQuery(tools.createCriteriaToEntityModel(search).buildSelect()).getResultList();
        // Names are sorted so the assertions do not depend on the order in which the database
        // returns rows.
        return rows.stream().map(p -> p.name).sorted().collect(Collectors.toList());
    }

    private static long count(PersonSearch search) throws Exception {
        CriteriaJPATools<Person> tools = new CriteriaJPATools<>(em, Person.class);
        return (Long) em.createQuery(tools.createCriteriaCountToEntityModel(search).buildCount()).getSingleResult();
    }

    private static City city(String name) {
        City city = new City();
        city.name = name;
        em.persist(city);
        return city;
    }

    private static void person(String name, int age, int born, Status status, City city) {
        Person person = new Person();
        person.name = name;
        person.age = age;
        person.born = year(born);
        person.status = status;
        person.city = city;
        em.persist(person);
    }

    @SuppressWarnings("deprecation")
    private static Date year(int year) {
        // The deprecated constructor counts years from 1900 and months from 0, so year(1990) is
        // new Date(90, 0, 1), which is 1 January 1990 in local time.
        return new Date(year - 1900, 0, 1);
    }
}
