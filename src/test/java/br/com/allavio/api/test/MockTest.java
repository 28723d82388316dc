/*
 * Checks how Mock saves and removes the entities it fills, by reading the save and delete events
 * that InMemoryLocator records. The first test checks the order of saves and deletes. The second
 * checks that manual population and ignored classes keep entities from being stored.
 */
package br.com.allavio.api.test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.test.InMemoryLocator.Address;
import br.com.allavio.api.test.InMemoryLocator.Customer;
import br.com.allavio.api.test.InMemoryLocator.CustomerBusiness;

import org.junit.Test;

public class MockTest {

    @Test
    public void savesDependenciesFirstAndDeletesThemLast() throws Exception {
        InMemoryLocator locator = new InMemoryLocator();
        Mock<Customer, GenericDAO<Customer>, CustomerBusiness> mock = new Mock<>(CustomerBusiness.class, locator);
        mock.addBeforeSaveDependencyListener(entity -> locator.events.add("before " + entity.getClass().getSimpleName()));

        // The listener runs before each save, and the Address is saved before the Customer that
        // refers to it.
        Customer customer = mock.complete(true);
        assertNotNull(customer.address.getId());
        assertEquals(asList("before Address", "save Address", "before Customer", "save Customer"), locator.events);

        locator.events.clear();
        // deleteAll is static and removes the saved entities in reverse order, dependents before
        // the entities they refer to.
        Mock.deleteAll();
        assertEquals(asList("delete Customer", "delete Address"), locator.events);
    }

    @Test
    public void ignoredClassesAreNotSavedAndManualReferencesAreUsed() throws Exception {
        InMemoryLocator locator = new InMemoryLocator();
        Mock<Customer, GenericDAO<Customer>, CustomerBusiness> mock = new Mock<>(CustomerBusiness.class, locator);
        Address home = new Address();
        mock.addManuallyPopulate(Address.class, entity -> home);
        mock.addIgnoreSave(Customer.class);

        assertSame(home, mock.complete(true).address);
        // The manual Address is not saved, and with Customer ignored nothing is stored at all, so
        // deleteAll has nothing to delete either.
        assertEquals(asList(), locator.events);
        Mock.deleteAll();
        assertEquals(asList(), locator.events);
    }
}
